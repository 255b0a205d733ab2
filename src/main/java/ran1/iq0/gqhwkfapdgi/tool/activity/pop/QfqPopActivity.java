/*
 * Shows a dialog-style screen built in code from the QfqPopWindowModel in the intent: an optional
 * title, optional content and a row of equal-width buttons. A click passes the button's action
 * through CallbackHub under the md5 of fromUrl and then finishes. onCreate registers one shared
 * close listener under each tag it collects. onDestroy removes those same tags, so listenerTags is
 * the state the two steps share.
 */
package ran1.iq0.gqhwkfapdgi.tool.activity.pop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ad.loader.CallbackHub;
import ad.select.SignUtils;
import app.ad.callback.AdUtils;
import sdk.client.module.tool.model.deliver.QfqPopWindowModel;

/**
 * 网页打开的弹窗。按钮结果按打开它的网页地址的 md5 通知该网页（QFQ.onDialogButtonClick）；
 * 网页关闭时（"notification_popwindow_finish" + md5）或 AdUtils.closeAd(type) 时关闭。
 */
public class QfqPopActivity extends Activity {
    private final List<String> listenerTags = new ArrayList<>();
    private QfqPopWindowModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a model there is nothing to show, so the screen finishes before any content or
        // listener is set up.
        model = (QfqPopWindowModel) getIntent().getSerializableExtra("ext_popwindow_model");
        if (model == null) {
            finish();
            return;
        }
        // A touch outside does not end the dialog. A button click or a close notice through the
        // hub does.
        setFinishOnTouchOutside(false);
        setContentView(buildContent());
        // One listener instance is shared by every tag. runOnUiThread runs finish at once on the
        // UI thread, or posts it there from any other thread, so the hub's calling thread does not
        // matter.
        CallbackHub.ResultCallback close = new CallbackHub.ResultCallback() {
            @Override
            public void onResult(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        // The page-close tag exists only for a non-empty fromUrl. Without one, the originating
        // page has no way to close the dialog.
        if (!TextUtils.isEmpty(model.fromUrl)) {
            listenerTags.add("notification_popwindow_finish" + SignUtils.md5(model.fromUrl));
        }
        if (getIntent().hasExtra(AdUtils.POP_TYPE)) {
            // The tag is added only when the extra is present. For example, type 3 gives POP_CLOSE
            // followed by "3".
            listenerTags.add(AdUtils.POP_CLOSE + getIntent().getIntExtra(AdUtils.POP_TYPE, 0));
        }
        for (String tag : listenerTags) {
            CallbackHub.getInstance().addListener(tag, close);
        }
    }

    private View buildContent() {
        // Converts 20dp to pixels: a density of 3.0 gives 60px of padding around the dialog, and
        // the content gets half of that above and below.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(model.title)) {
            TextView titleTv = new TextView(this);
            titleTv.setText(model.title);
            titleTv.setTextSize(18);
            titleTv.setGravity(Gravity.CENTER);
            root.addView(titleTv);
        }
        if (!TextUtils.isEmpty(model.content)) {
            TextView contentTv = new TextView(this);
            contentTv.setText(model.content);
            contentTv.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(contentTv);
        }
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setGravity(Gravity.CENTER);
        // buttons is read without a null check, so the model must carry a list, even an empty one.
        List<QfqPopWindowModel.Button> buttons = model.buttons;
        // An empty list gets a single "确定" button with action "0", so the dialog never lacks a way
        // to close.
        if (buttons.isEmpty()) {
            QfqPopWindowModel.Button ok = new QfqPopWindowModel.Button();
            ok.text = "确定";
            ok.action = "0";
            buttons = new ArrayList<>();
            buttons.add(ok);
        }
        for (final QfqPopWindowModel.Button item : buttons) {
            Button button = new Button(this);
            button.setText(TextUtils.isEmpty(item.text) ? "确定" : item.text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(item.action);
                }
            });
            // A width of 0 with weight 1 splits the row evenly, so two buttons each take half.
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttonRow);
        return root;
    }

    private void onButtonClick(String action) {
        // With an empty fromUrl no page is told about the click, but the dialog still closes.
        if (!TextUtils.isEmpty(model.fromUrl)) {
            // The key is the bare md5. The page-close tag differs because it carries a prefix
            // before the same md5.
            CallbackHub.getInstance().notifyListener(SignUtils.md5(model.fromUrl), action);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes each tag added in onCreate, so the hub keeps no listener that would call finish
        // on this destroyed activity.
        for (String tag : listenerTags) {
            CallbackHub.getInstance().removeListener(tag);
        }
        super.onDestroy();
    }
}
