package app.web.sdk.tool.model.deliver;

/**
 * 视频弹窗2的数据：提示文字与倒计时后播放的广告（与视频弹窗的数据同形）
 */
public class QfqPullVideoDialog2Model extends QfqPullVideoDialogModel {
}
