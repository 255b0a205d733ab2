package vip.qqf.common;

import vip.qqf.common.bean.QfqSdkInfo;

/**
 * Keeps the SDK info published after a successful start-up.
 */
public class QfqBaseInitializer {

    private static QfqSdkInfo sdkInfo;

    public static void notifySdkInitSuccess(QfqSdkInfo info) {
        sdkInfo = info;
    }
}
