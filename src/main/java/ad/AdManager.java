/*
 * Gives the app one entry point to the ad SDK. Static methods start the SDK through AdSdkStarter
 * and hand out the factory and user contract held by AdRuntime. The singleton's instance methods
 * forward ad creation to that factory, read or fetch the user through the contract, change coin
 * and cash on the user AdSdkManager holds, and post API calls through ApiClient. Interaction turns
 * a position code into a slot and shows an interstitial in its Activity.
 */
package ad;

import android.app.Activity;
import android.app.Application;

import com.ad.sdk.tool.outer.net.QfqVolleyError;

import org.json.JSONObject;

import ad.api.ApiClient;
import ad.loader.AdSdkStarter;
import ad.loader.AdRuntime;
import app.ad.callback.AdRewardApi;
import app.ads.init.AdSdkManager;
import app.net.volley.Response;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUser;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;

/**
 * The app's entry to the ad SDK: start-up through {@link AdSdkStarter}, ad objects from the
 * factory and the user from the user contract held by {@link AdRuntime}.
 */
public class AdManager {

    /**
     * Set in getInstance; volatile so that a thread reading it non-null outside the lock sees a
     * fully built object.
     */
    public static volatile AdManager instance;

    public static AdManager getInstance() {
        // Double-checked locking: the outer test skips the lock once set, and the inner one stops
        // two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static AdManager getManager() {
        return getInstance();
    }

    /**
     * Only prepares the X5 environment; the SDK itself is started by the four-argument init, whose
     * result arrives on the InitCallback.
     */
    public static void init(Application application) {
        AdSdkStarter.initX5Environment(application);
    }

    public static void init(Application application, SdkParams params, boolean debug, InitCallback callback) {
        AdSdkStarter.initSdk(application, params, debug, callback);
    }

    /**
     * Hands the user's consent answer and the callback to AdSdkStarter.
     */
    public static void initWithPermission(boolean agree, InitCallback callback) {
        AdSdkStarter.setPermission(agree, callback);
    }

    public static UserInfoContract getUserContract() {
        return AdRuntime.getUserContract();
    }

    public static AdFactory getFactory() {
        return AdRuntime.getFactory();
    }

    public InterstitialAd loadInterstitial(QfqAdSlot slot, Activity activity) {
        return getFactory().createInterstitialAd(slot, activity);
    }

    /**
     * Creates a full-screen video ad; getFullScreenAd below is the same call.
     */
    public FullScreenVideoAd loadRewardAd(QfqAdSlot slot, Activity activity) {
        return getFactory().createFullScreenVideoAd(slot, activity);
    }

    public FullScreenVideoAd getFullScreenAd(QfqAdSlot slot, Activity activity) {
        return loadRewardAd(slot, activity);
    }

    /**
     * Creates a reward video ad with the plain factory overload; getDrawAd is the same call.
     */
    public RewardVideoAd loadDrawAd(QfqAdSlot slot, Activity activity) {
        return getFactory().createRewardVideoAd(slot, activity);
    }

    public RewardVideoAd getDrawAd(QfqAdSlot slot, Activity activity) {
        return loadDrawAd(slot, activity);
    }

    /**
     * The fallback after a reward video failed to load: errChannel is the failed platform, key the
     * page tag it handed back.
     */
    public RewardVideoAd loadDrawAd(QfqAdSlot slot, String errChannel, String key, Activity activity) {
        return getFactory().createRewardVideoAd(slot, errChannel, key, activity);
    }

    /**
     * Same as the four-argument loadDrawAd.
     */
    public RewardVideoAd getRewardVideoAd(QfqAdSlot slot, String errChannel, String key, Activity activity) {
        return loadDrawAd(slot, errChannel, key, activity);
    }

    public SplashAdProvider getSplashProvider(QfqAdSlot slot, Activity activity) {
        return getFactory().createSplashAd(slot, activity);
    }

    public Interaction getInteraction(Activity activity) {
        // The interaction type is fixed at 1 here; use the constructor directly for another type.
        return new Interaction(activity, 1);
    }

    public QfqUserInfo getUserInfo() {
        // Returns what the contract holds now; loadUserInfo asks it to fetch and reports through
        // the callback.
        return getUserContract().getUserInfo();
    }

    public void loadUserInfo(UserInfoContract.UserInfoCallback callback) {
        getUserContract().fetchUserInfo(callback);
    }

    /** Keeps the bound user's coin in step with the user centre. */
    public void setCoin(int coin) {
        // Changes the ext of the user object AdSdkManager returns; with no user or no ext the
        // value is dropped without notice.
        QfqUser user = AdSdkManager.getInstance().getUser();
        if (user != null && user.getExt() != null) {
            user.getExt().setCoin(coin);
        }
    }

    public void setCash(double cash) {
        QfqUser user = AdSdkManager.getInstance().getUser();
        if (user != null && user.getExt() != null) {
            user.getExt().setBonusCash(cash);
        }
    }

    /**
     * A null base means the API base. ApiClient signs the params, a status-0 reply reaches
     * onResponse whole, and any failure reaches onErrorResponse as the error's message only; with
     * a null callback both results are dropped.
     */
    public void sendRequest(String base, String path, JSONObject params, final AdRewardApi.ResponseCallback callback) {
        ApiClient.getInstance().postRequest(base, path, params, new Response.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                if (callback != null) {
                    callback.onErrorResponse(error.getMessage());
                }
            }
        });
    }

    /**
     * Shows an interstitial for a position code in an Activity.
     */
    public static class Interaction {
        public final Activity activity;
        public final int interactionType;

        public Interaction(Activity activity, int interactionType) {
            this.activity = activity;
            this.interactionType = interactionType;
        }

        /** A null callback is replaced by one that ignores the events. */
        public void show(String code, InterstitialAd.InterstitialCallback callback) {
            // The slot carries only the position code and this Interaction's type.
            QfqAdSlot slot = new QfqAdSlot.Builder().adCode(code).interactionType(interactionType).build();
            InterstitialAd ad = getInstance().loadInterstitial(slot, activity);
            // A null ad reports -1 to the callback and nothing is shown.
            if (ad == null) {
                if (callback != null) {
                    callback.onError(-1, "插屏广告异常");
                }
                return;
            }
            // No container is passed; InterstitialAd allows a null container.
            ad.show(null, callback != null ? callback : new InterstitialAd.InterstitialCallback() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
    }
}
