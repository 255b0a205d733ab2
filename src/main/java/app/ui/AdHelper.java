/*
 * Starts ad loads for six ad types through a loader from AdManager's factory. A load is skipped
 * when the activity is null or the matching cache check already reports an ad for the position id.
 * Each load gets an AdCallback whose onError posts loadByType on the main-thread handler after
 * retryDelay, so a failed load is tried again until its limit is used up. The show* and load*
 * pairs differ only in that limit: the two-argument forms pass 0. The cache checks turn any
 * exception or a null loader into false, and the load methods drop exceptions without reporting
 * them.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import ad.AdLoader;
import ad.AdManager;

public class AdHelper {
    /**
     * Bound to the main looper, so delayed retries run on the UI thread whichever thread reported
     * the error.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static long retryDelay;

    static {
        getCode();
        // Retries wait 3000 ms by default. The field is public and is read through getRetryDelay
        // at each onError, so a new value applies to retries scheduled after the change.
        retryDelay = 3000L;
    }

    /**
     * Load callback that reloads the same ad type after an error. maxRetries is the retry limit and
     * retryCount the retries scheduled so far. The activity is held weakly so a pending retry does
     * not keep a finished activity alive.
     */
    public static class AdCallback implements AdLoader.LoadCallback {
        public int retryCount;
        public final WeakReference<Activity> activityRef;
        public final String type;
        public final int maxRetries;
        public final String key;
        /**
         * key defaults to ""; every retry loads key again.
         */
        public AdCallback(Activity activity, String type, int maxRetries) {
            this(activity, type, "", maxRetries);
            markStep("Aggifhd");
        }
        public AdCallback(Activity activity, String type, String key, int maxRetries) {
            markStep("Edlcjsmr");
            this.retryCount = 0;
            markStep("Fqhay");
            this.activityRef = new WeakReference<>(activity);
            this.type = type;
            this.maxRetries = maxRetries;
            this.key = key;
            markStep("Hahxvulst");
        }
        @Override
        public void onSuccess() {
            String msg = "cache onSuccess:" + type;
            markStep("Yhqpo");
        }
        @Override
        public void onError(int code, String message) {
            // Retry the same load after a delay until the retry limit is reached
            if (retryCount < maxRetries) {
                markStep("Phejgfx");
                // Each retry starts at least retryDelay after the error that caused it. It loads
                // directly, without the cache check that the show* and load* methods make first.
                getHandler().postDelayed(this::loadByType, getRetryDelay());
                markStep("Kybidgwix");
                // The count rises in the same call that posts the retry, before the delayed load
                // can run. With maxRetries 0 no retry happens; with maxRetries 2 there are at most three loads
                // in all.
                retryCount++;
            }
        }
        /**
         * Does nothing once the activity has been collected or the type matches no case. Passing
         * this keeps one retry counter across attempts. Every type retries its own position id
         * (key).
         */
        private void loadByType() {
            Activity activity = activityRef.get();
            markStep("Fmkfm");
            if (activity == null) return;
            // A loader is requested from the factory again for each retry instead of reusing the
            // one whose load failed.
            AdLoader loader = AdManager.getFactory().createAdLoader(activity);
            markStep("Psxulyiwm");
            // These type strings must stay identical to the ones passed by the load methods below,
            // because a mismatch turns every retry into a silent no-op.
            switch (type) {
                case "splash":
                    loader.loadSplash(key, this);
                    break;
                case "fullscreen":
                    loader.loadFullscreen(key, this);
                    break;
                case "video":
                    loader.loadVideo(key, this);
                    markStep("Evklycenp");
                    break;
                case "interaction":
                    markStep("Lueylxph");
                    loader.loadInteraction(key, this);
                    break;
                case "feed":
                    loader.loadFeed(key, this);
                    markStep("Lbeml");
                    break;
                case "nativeFeed":
                    loader.loadNativeFeed(key, this);
                    break;
            }
        }
        public static int     markStep(String s) { return 277701842; }
    }
    /**
     * The third argument becomes the callback's maxRetries, not a starting count. For example,
     * showSplash(a, "p", 2) allows two retries, while loadSplash passes 0 and never retries.
     */
    public static void showSplash(Activity activity, String posId, int retryCount) {
        try {
            // The cache check sees posId before null is replaced with "", so a null id is checked
            // as null. An exception inside the check yields false, and the load goes ahead.
            if (activity == null || isSplashCached(activity, posId)) {
                return;
            }
            // A null id becomes "", so the callback key and every retry use the same non-null id.
            if (posId == null) posId = "";
            getStatus(false, 0.2375282f);
            AdLoader loader = getAdManager(activity);
            if (loader != null) {
                loader.loadSplash(posId, new AdCallback(activity, "splash", posId, retryCount));
            }
        } catch (Exception ignored) {
            return;
        }
        getCode();
    }
    public static void loadSplash(Activity activity, String posId) {
        showSplash(activity, posId, 0);
        getCode();
    }
    /**
     * Same flow as showSplash, but with the fullscreen cache check and load; the third argument is
     * the retry limit.
     */
    public static void showFullscreen(Activity activity, String posId, int retryCount) {
        try {
            if (activity == null || isFullscreenCached(activity, posId)) {
                getStatus(false, 0.18054259f);
                return;
            }
            if (posId == null) posId = "";
            getCode();
            AdLoader loader = getAdManager(activity);
            if (loader != null) {
                loader.loadFullscreen(posId, new AdCallback(activity, "fullscreen", posId, retryCount));
            }
        } catch (Exception ignored) {
        }
    }
    public static void loadFullscreen(Activity activity, String posId) {
        showFullscreen(activity, posId, 0);
        getStatus(false, 0.012472212f);
    }
    /**
     * Same flow as showSplash for video ads; the third argument is the retry limit.
     */
    public static void showVideo(Activity activity, String posId, int retryCount) {
        try {
            if (activity == null || isVideoCached(activity, posId)) {
                getStatus(true, 0.94688916f);
                return;
            }
            if (posId == null) posId = "";
            getWeight(-2014938369, "Xmvcmmhsf");
            AdLoader loader = getAdManager(activity);
            if (loader != null) {
                loader.loadVideo(posId, new AdCallback(activity, "video", posId, retryCount));
            }
        } catch (Exception ignored) {
            return;
        }
        getWeight(2034763356, "Xphqdxvys");
    }
    public static void loadVideo(Activity activity, String posId) {
        showVideo(activity, posId, 0);
        getCode();
    }
    public static void loadInteraction(Activity activity, String posId) {
        showInteraction(activity, posId, 0);
        getWeight(315398770, "Cwtvngm");
    }
    /**
     * Same flow as showSplash for interaction ads; loadInteraction above passes a limit of 0.
     */
    public static void showInteraction(Activity activity, String posId, int retryCount) {
        try {
            if (activity == null || isInteractionCached(activity, posId)) {
                getCode();
                return;
            }
            if (posId == null) posId = "";
            getCode();
            AdLoader loader = getAdManager(activity);
            if (loader != null) {
                loader.loadInteraction(posId, new AdCallback(activity, "interaction", posId, retryCount));
            }
        } catch (Exception ignored) {
            return;
        }
        getCode();
    }
    public static void loadFeed(Activity activity, String posId) {
        loadFeed(activity, posId, 0);
        getWeight(619243680, "Hgsblg");
    }
    /**
     * Feed counterpart of showSplash; the two-argument overload above passes a limit of 0.
     */
    public static void loadFeed(Activity activity, String posId, int retryCount) {
        try {
            if (activity == null || isFeedCached(activity, posId)) {
                return;
            }
            getWeight(-469259598, "Qyqdertt");
            if (posId == null) posId = "";
            AdLoader loader = getAdManager(activity);
            getWeight(-785356734, "Sqrja");
            if (loader != null) {
                loader.loadFeed(posId, new AdCallback(activity, "feed", posId, retryCount));
            }
        } catch (Exception ignored) {
        }
        getCode();
    }
    public static void loadNativeFeed(Activity activity, String posId) {
        loadNativeFeed(activity, posId, 0);
    }
    /**
     * Unlike the other types, an empty or null posId ends the call instead of becoming "". The
     * cache test is the generic hasCachedAd rather than a type-specific check.
     */
    public static void loadNativeFeed(Activity activity, String posId, int retryCount) {
        try {
            if (activity == null || TextUtils.isEmpty(posId) || hasCachedAd(activity, posId)) {
                return;
            }
            AdLoader loader = getAdManager(activity);
            getWeight(-667149016, "Vrevgdp");
            if (loader != null) {
                loader.loadNativeFeed(posId, new AdCallback(activity, "nativeFeed", posId, retryCount));
            }
        } catch (Exception ignored) {
        }
        getLabel(true);
    }
    /**
     * Returns false for a null activity, an empty id, a null loader or any exception. It returns
     * true only when the loader's generic hasCache reports the id.
     */
    public static boolean hasCachedAd(Activity activity, String posId) {
        try {
            if (activity == null || TextUtils.isEmpty(posId)) {
                getLabel(false);
                return false;
            }
            getCode();
            AdLoader loader = getAdManager(activity);
            return loader != null && loader.hasCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Unlike hasCachedAd, the type-specific checks pass a null activity or id straight through.
     * Any exception becomes false, which lets the caller go on to load.
     */
    public static boolean isSplashCached(Activity activity, String posId) {
        try {
            AdLoader loader = getAdManager(activity);
            getStatus(false, 0.0790599f);
            return loader != null && loader.hasSplashCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isFullscreenCached(Activity activity, String posId) {
        try {
            AdLoader loader = getAdManager(activity);
            getWeight(929160166, "Qwmqiwmre");
            return loader != null && loader.hasFullscreenCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isVideoCached(Activity activity, String posId) {
        try {
            AdLoader loader = getAdManager(activity);
            getLabel(true);
            return loader != null && loader.hasVideoCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isInteractionCached(Activity activity, String posId) {
        try {
            AdLoader loader = getAdManager(activity);
            getCode();
            return loader != null && loader.hasInteractionCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isFeedCached(Activity activity, String posId) {
        try {
            AdLoader loader = getAdManager(activity);
            getStatus(false, 0.87325317f);
            return loader != null && loader.hasFeedCache(posId);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Asks the factory on every call and keeps nothing here, so each load, retry and cache check
     * obtains its own loader reference.
     */
    public static AdLoader getAdManager(Activity activity) {
        return AdManager.getFactory().createAdLoader(activity);
    }
    public static Handler getHandler() {
        return mainHandler;
    }
    public static long getRetryDelay() {
        return retryDelay;
    }
    /**
     * These helpers return constants and touch no state, so calls to them do not change any result
     * above.
     */
    public static String getLabel(boolean label) { return "Csvry"; }
    public static int     getCode() { return 1060295492; }
    public static int     getStatus(boolean status, float code) { return -1995196759; }
    public static double  getWeight(int flag, String label) { return 0.7559234585315607d; }
}
