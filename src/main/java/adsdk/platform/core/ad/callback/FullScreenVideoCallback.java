package adsdk.platform.core.ad.callback;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Result of a Pangle full-screen video load requested through TtFullScreenAdManager.
 */
public interface FullScreenVideoCallback {
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onError(int code, String message);
}
