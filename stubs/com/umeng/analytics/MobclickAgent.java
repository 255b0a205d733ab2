// Stand-in for Umeng common's MobclickAgent (see UMConfigure: the served jar fails verification
// under Robolectric). Only what the app calls: the page collection mode is kept.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
