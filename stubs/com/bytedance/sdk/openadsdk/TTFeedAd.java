// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a large-picture feed ad without
// images or video; its title is the code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    /** Large picture: the stand-in never delivers a video feed ad. */
    private static final int IMAGE_MODE_LARGE = 3;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public String getTitle() {
        return codeId;
    }

    public String getDescription() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** No video view: the ad has no video. */
    public View getAdView() {
        return null;
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }
}
