/*
 * Same countdown screen as the first video dialog, but its model is read from the extra
 * "ext_pull_video_dialog_2_model".
 */
package app.web.sdk.tool.activity.dialog;

import app.web.sdk.tool.model.deliver.QfqPullVideoDialog2Model;

/**
 * 第二种视频弹窗，数据来自 ext_pull_video_dialog_2_model
 */
public class QfqVideoDialog2Activity extends QfqVideoDialog1Activity {

    /**
     * Replaces the parent's bind without calling it, so the parent's extra is never read.
     */
    @Override
    protected void bind() {
        QfqPullVideoDialog2Model model = (QfqPullVideoDialog2Model) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        if (model == null) {
            finish();
            return;
        }
        show(model.title, model.adConfig.time);
    }
}
