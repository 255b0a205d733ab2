/*
 * Reports a limit-window popup's shown, agreed and declined events to the statistics service under
 * the "limitWindow" event name.
 */
package app.ui;

import android.text.TextUtils;

import vip.qqf.common.QfqStatistics;

public class LimitWindowStats {
    public static void sendWindowEvent(String windowName, boolean isAgree) {
        // A null or empty window name sends nothing. Each event carries the name as limit_win_name
        // and a fixed label as limit_win_event.
        if (TextUtils.isEmpty(windowName)) {
            return;
        }
        QfqStatistics statistics = QfqStatistics.create("limitWindow")
                .params("limit_win_name", windowName);
        statistics.params("limit_win_event", isAgree ? "同意" : "不同意")
                .send();
    }

    public static void sendWindowShown(String windowName) {
        if (TextUtils.isEmpty(windowName)) {
            return;
        }
        QfqStatistics statistics = QfqStatistics.create("limitWindow")
                .params("limit_win_name", windowName);
        statistics.params("limit_win_event", "弹窗展示")
                .send();
    }
}
