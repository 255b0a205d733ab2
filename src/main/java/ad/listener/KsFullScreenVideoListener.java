package ad.listener;

/**
 * Events of a Kuaishou full-screen video shown by FullScreenAdManager.
 */
public interface KsFullScreenVideoListener {
    void onAdClicked();

    void onPageDismiss();

    void onVideoPlayError(int code, int extra);

    void onVideoPlayEnd();

    void onVideoPlayStart();

    void onSkippedVideo();

    void onError(int code, String message);
}
