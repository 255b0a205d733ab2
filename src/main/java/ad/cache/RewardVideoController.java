/*
 * Runs a reward-video or full-screen-video flow in three steps. First, loadAd checks the type and
 * extras, stores the listener and a new Handler, and opens one of two dialog activities from a
 * JSON model. Second, after the model's delay (3 seconds by default), a posted runnable calls
 * loadAdByType. Third, that method turns type 4 into the reward path and type 5 into the
 * full-screen path; each builds a QfqAdSlot and asks AdManager for an ad. The stored listener only
 * ever hears onClose or onError, and release drops it.
 */
package ad.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import ad.AdManager;
import ad.RewardVideoAd;
import ad.FullScreenVideoAd;
import ad.VideoAdCallback;
import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog2Activity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialog2Model;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialogModel;

public class RewardVideoController implements VideoAdCallback {

    /**
     * Created by loadAd and cleared by loadAdByType. new Handler() binds to the calling thread's
     * Looper, so loadAd must run on a thread that has one, such as the main thread. loadAd must
     * also run before showPullVideoDialog posts to this handler.
     */
    public Handler handler;

    /**
     * Shared by every path. Each result checks it for null because release can clear it while an
     * ad is still loading.
     */
    public VideoAdCallback.VideoAdListener callback;

    @Override
    public void loadAd(final Activity activity, int adBaseType, String extras, VideoAdCallback.VideoAdListener callback) {
        // The && binds tighter than the ||. Type 1 is accepted even with empty extras, and then
        // the JSON parse in showPullVideoDialog fails and its catch reports the error. Type 2
        // needs non-empty extras. Any other type is rejected.
        if (adBaseType == 1 || adBaseType == 2 && !DeviceInfo.isEmpty(extras)) {
            this.callback = callback;
            handler = new Handler();
            getMagicCode();
            showPullVideoDialog(activity,adBaseType,extras);
        }else{
            trackEvent(false, false, 0.05202675F, -7351874249966172170L);
            // This branch uses the parameter, not the field, because the listener is stored only
            // on success.
            if(callback!=null){
                callback.onError("参数出错");
            }
        }
        trackEvent(true, true, 0.35303128F, -6974499405098459440L);
    }

    /**
     * actionId and taskId start empty. They stay empty when jsonStr is empty or malformed, and
     * optString also yields empty for missing keys. The ad is still requested in every one of
     * these cases.
     */
    public final void loadRewardVideoFromJson(final Activity activity, final String adCode, final String jsonStr) {
        String actionId = "";
        String taskId = "";
        if(!DeviceInfo.isEmpty(jsonStr)){
            trackEvent(true, false, 0.71899706F, -4131001629618342902L);
            try {
                JSONObject obj = new JSONObject(jsonStr);
                actionId = obj.optString("actionId");
                computeChecksum(false, 0.25342005755898667, "Nmwjhyr", 1141633206);
                taskId = obj.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        computeChecksum(true, 0.6450690715416927, "Olkxuefk", -998025568);
        // Asks for a 1080 by 1920 portrait slot, tagged with the current SDK user id. The fallback
        // in loadRewardVideo reuses this same slot, so actionId and taskId carry over to it.
        final QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId).build();
        computeChecksum(false, 0.8445318925811826, "Ukipx", 114410456);
        RewardVideoAd rewardVideoAd = AdManager.getManager().getDrawAd(slot, activity);
        computeChecksum(false, 0.6830162895281505, "Euyrpb", 128082115);
        // A missing ad ends the flow with one error and no retry.
        if (rewardVideoAd == null) {
            if (callback != null) {
                callback.onError("激励视频加载失败");
            }
            return;
        }
        getMagicCode();

        // Only onAdClose and the four-argument onError act here. Show, click, reward and skip
        // events are not passed on.
        rewardVideoAd.loadAd(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onAdShow() {

            }

            // Falls back once to a second reward video using the codes the failed ad hands back.
            // The fallback's own 4-argument onError reports an error instead of retrying, so there is
            // at most one extra attempt.
            @Override
            public void onError(int errorCode, String errorMsg, String adCode, String secondCode) {
                // load the reward video with the codes passed back
                loadRewardVideo(activity, slot, adCode, secondCode);
                getPlaceholderToken(0.4974120832156036, 0.3299902944300549, 1464484817);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            // Closing the ad finishes the flow for the caller. After release, nothing is sent.
            @Override
            public void onAdClose(String placementId) {
                if (callback != null) {
                    getPlaceholderId();
                    callback.onClose();
                }
            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify() {

            }

            public static int getPlaceholderId() {
                return -1624760950;
            }

            public static long getPlaceholderToken(double _videoDuration, double _screenBrightness, int _currentState) {
                return -217129455902793452L;
            }
        });
        trackEvent(true, false, 0.3342837F, 8675842630069315124L);
    }

    @Override
    public void release() {
        // Only the listener is dropped. A runnable already posted to the handler still runs
        // loadAdByType, and the outcome of that load is then reported to no one.
        if (callback != null) {
            isEnabled(0.5663363F, -1532077737, true);
            callback = null;
        }
    }

    /**
     * Receives the ad type and code from the dialog model.
     */
    public final void loadAdByType(final Activity activity, int adBaseType, final String adCode, final String jsonStr) {
        // removeCallbacksAndMessages(null) cancels every pending post, so at most one delayed load
        // fires per handler. Nulling the handler means loadAd must run again before another dialog
        // can schedule work.
        if (handler != null) {
            isEnabled(0.8053275F, -1474285522, true);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        computeChecksum(true, 0.2406101269386558, "Ustrdxdk", -430574196);
        // With ads switched off, the listener gets onClose rather than an error, so the caller
        // carries on as if the video had finished.
        if(!DeviceInfo.isAdTurnOn()){
            if(callback!=null){
                callback.onClose();
            }
        }else {
            // Types other than 4 and 5 do nothing and send no callback.
            if (adBaseType == 4) {
                trackEvent(false, true, 0.59257114F, 5371027064303053764L);
                loadRewardVideoFromJson(activity, adCode, jsonStr);    //激励视频
            } else if (adBaseType == 5) {
                loadFullScreenFromJson(activity, adCode, jsonStr);    //全屏视频
            }
        }
        isEnabled(0.9029486F, 159306775, true);
    }

    /**
     * Builds its slot the same way as the reward path. A failure here is final, because this path
     * has no fallback code pair to retry with.
     */
    public final void loadFullScreenFromJson(final Activity activity, final String adCode, final String jsonStr) {
        isEnabled(0.1615448F, -708371711, true);
        QfqAdSlot slot;
        String actionId = "";
        String taskId = "";
        if(!DeviceInfo.isEmpty(jsonStr)){
            try {
                computeSalt(0.33057117F, 0.8115367F, -744937741);
                JSONObject obj = new JSONObject(jsonStr);
                actionId = obj.optString("actionId");
                taskId = obj.optString("taskId");
            } catch (JSONException e) {
                isEnabled(0.67436814F, 482311944, false);
                e.printStackTrace();
            }
        }
        computeSalt(0.036681056F, 0.92845386F, 1670051609);
        slot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId).build();
        isEnabled(0.6076691F, -119033971, true);
        FullScreenVideoAd fullScreenAd = AdManager.getManager().getFullScreenAd(slot, activity);
        computeChecksum(true, 0.012388116701797625, "Idhkmynis", 893793311);
        // A missing full-screen ad reports one error and returns before any listener is
        // registered.
        if(fullScreenAd==null){
            if(callback!=null){
                callback.onError("全屏视频加载失败");
            }
            getMagicCode();
            return;
        }
        fullScreenAd.loadAd(new FullScreenVideoAd.FullScreenAdListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose(String s) {
                if(callback!=null){
                    computeVideoFlag(0.9214891839115824, 1252579076, true, 1726044783);
                    callback.onClose();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            // A load failure gives the same message as a missing ad, so the caller cannot tell the
            // two apart.
            @Override
            public void onError(int errorCode,String msg) {
                if (callback != null) {
                    callback.onError("全屏视频加载失败");
                }
                logErrorCode(-150233504);
            }

            public static int computeVideoFlag(double _handlerDelay, int _isFirstPlay, boolean _isPlaying, int _isRegisterReceiver) {
                return 1836350398;
            }

            public static void logErrorCode(int _errorCode) {

            }
        });
        computeChecksum(true, 0.9613270755735424, "Nnkxn", 391137891);
    }

    /**
     * Fetches the fallback ad by the code pair the failed ad handed back. A null result reports
     * the error immediately.
     */
    public final void loadRewardVideo(final Activity activity, final QfqAdSlot slot, String adCode, String str) {
        final RewardVideoAd rewardVideoAd = AdManager.getManager().getRewardVideoAd(slot, adCode, str, activity);
        trackEvent(false, true, 0.71189153F, -5694471389201896320L);
        if (rewardVideoAd == null) {
            if (callback != null) {
                callback.onError("激励视频加载失败");
            }
            trackEvent(true, true, 0.27101046F, -6110239532786519984L);
            return;
        }
        rewardVideoAd.loadAd(new RewardVideoAd.RewardVideoListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onRewardVerify() {

            }

            // In this fallback, a four-argument error ends the flow with a failure report.
            @Override
            public void onError(int _rewardAmount, String _rewardName, String _errorMsg, String _viewAdCode) {
                if (callback != null) {
                    isSuppressed(-8660565789081463940L, -1259229503, -1101560290, 4874222869268423560L);
                    callback.onError("激励视频加载失败");
                }
            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onSkippedVideo() {

            }

            // A close from the fallback ad completes the flow just as a close from the first ad
            // does.
            @Override
            public void onAdClose(String s) {
                if (callback != null) {
                    isSuppressed(-4163720013164958885L, 1040333824, 1395019271, -502243445799845040L);
                    callback.onClose();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onDownloadFinished() {

            }

            public static boolean isSuppressed(long _rewardAmount, int _rewardName, int _errorMsg, long _viewAdCode) {
                return false;
            }
        });
        computeChecksum(false, 0.10035009691190677, "Xcorjx", 279331635);
    }

    /**
     * Type 1 opens QfqVideoDialog1Activity and type 2 opens QfqVideoDialog2Activity, each with its
     * model under its own extra key. Any other type does nothing.
     */
    public void showPullVideoDialog(final Activity activity, int type, String ext) {
        // A default of 3 seconds is used unless the model sets a positive time. For example, time
        // 5 posts after 5000 ms, while time 0 or a negative value posts after 3000 ms.
        int delayTime = 3;
        if (type == 1) {
            try {
                JSONObject json = new JSONObject(ext);
                computeChecksum(false, 0.9181692335235587, "Qbprtvj", 1568818489);
                final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(json);
                computeSalt(0.011828005F, 0.3734941F, -290775177);
                Intent sIntent = new Intent();
                sIntent.putExtra("ext_pull_video_dialog_model", model);
                sIntent.setClass(activity, QfqVideoDialog1Activity.class);
                // The dialog is started before the delay is read. An exception after this point
                // still reports the parameter error, but the dialog is already on screen.
                activity.startActivity(sIntent);
                trackEvent(true, true, 0.2284897F, -6946355242510143326L);
                if (model.adConfig.time > 0) {
                    delayTime = model.adConfig.time;
                }
                trackEvent(true, true, 0.23201877F, 5106038307183382045L);
                // load the configured ad once the dialog's delay has passed
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passing null JSON means a load triggered by a dialog always builds its
                        // slot with empty actionId and taskId. Only model adType 4 or 5 leads to a
                        // load.
                        loadAdByType(activity, model.adConfig.adType, model.adConfig.adCode, null);
                        getDelayScale(0.636841009942394, false);
                    }

                    public static double getDelayScale(double _videoDuration, boolean _hasVideoPlayed) {
                        return 0.23324773701061652;
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("参数出错");
                }
                return;
            }
            isEnabled(0.14571953F, 433310757, true);
        } else if (type == 2) {
            try {
                isEnabled(0.20612824F, -1320699754, true);
                JSONObject json = new JSONObject(ext);
                final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                computeChecksum(true, 0.006613276205985841, "Wyqtm", 612550352);
                model.jsonToObject(json);
                Intent sIntent = new Intent();
                sIntent.putExtra("ext_pull_video_dialog_2_model", model);
                isEnabled(0.22089982F, 1144602867, true);
                sIntent.setClass(activity, QfqVideoDialog2Activity.class);
                activity.startActivity(sIntent);
                computeChecksum(true, 0.43603641437928764, "Agwwt", -1773621854);
                if (model.adConfig.time > 0) {
                    delayTime = model.adConfig.time;
                }
                isEnabled(0.34814F, -267256685, false);
                // Same scheduling as type 1. The model's adType and adCode choose the ad once the
                // delay has passed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdByType(activity, model.adConfig.adType, model.adConfig.adCode, null);
                        getLoadRatio(1390834084, "Wfudpb", 1206835912, 0.8361197F);
                    }

                    public static float getLoadRatio(int _duration, String _loadAdUrl, int _currentState, float _screenBrightness) {
                        return 0.66001654F;
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("参数出错");
                }
                return;
            }
            computeChecksum(true, 0.28864485545903895, "Csbsi", -1359016518);
        }
    }

    public static int getMagicCode() {
        return 1182355458;
    }

    public static long computeSalt(float _screenBrightness, float _volumeLevel, int _currentState) {
        return 7458980672048072530L;
    }

    public static boolean isEnabled(float _videoDuration, int _loadAdUrl, boolean _hasVideoPlayed) {
        return true;
    }

    public static long computeChecksum(boolean _hasVideoPlayed, double _videoDuration, String _provinceCode, int _storeRecommendScore) {
        return -2495052665438328271L;
    }

    public static void trackEvent(boolean _isLocationEnabled, boolean _isBatteryCharging, float _compassAccuracy, long _isGyroscopeAvailable) {

    }
}
