/*
 * Fetches the home check-in settings from the v2 API, publishes them through settingsLiveData and
 * decides which popup to open on the given activity. First-time users get the newcomer reward
 * dialog, shown at most once per ten minutes. Otherwise the check-in dialog opens when the
 * settings ask for it to appear automatically. The code also writes MMKV flags that record whether
 * the newcomer and check-in feeds need caching, and it preloads feeds.
 * UserCenterRepository.dataLoaded is set to true when loading ends, except when this call opened
 * the newcomer dialog.
 */
package app.mine;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqHomeSettingModel;
import ran3.gmjkb2.cgwipqpqyvtmo.user.QfqCheckInDialog;
import ran3.gmjkb2.cgwipqpqyvtmo.user.QfqNewcomerRewardDialog;

import app.ad.callback.AdRewardApi;
import app.ad.callback.ServiceLocator;
import app.ui.AdHelper;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 首页设置仓库，负责获取首页设置数据与新人红包弹窗展示判断
 */
public class HomeSettingRepository {

    /** 首页设置 */
    public MutableLiveData<QfqHomeSettingModel> settingsLiveData = new MutableLiveData<>();

    /** 上次新人红包弹窗弹出时间戳 */
    public long lastPopupTime;

    public HomeSettingRepository() {
    }

    /**
     * 获取首页设置/检测新人签到
     *
     * @param activity 当前上下文 Activity
     * @param requestCode startActivityForResult 回调类型
     */
    public void fetchHomeSetting(final android.app.Activity activity, final int requestCode) {
        // Without a turn, no request is made, but dataLoaded is still set so observers waiting for
        // it see completion.
        if (!ServiceLocator.getClient().hasTurn()) {
            UserCenterRepository.getInstance().dataLoaded.setValue(true);
            return;
        }
        ServiceLocator.getClient().getRequest(ApiUrls.getApiV2Base(), "Home/GetCheckinSetting", null, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // A status of 0 counts as success. A null response or any other status leaves obj
                // null, so nothing is published or shown, but dataLoaded is still set below.
                JSONObject obj = (response != null && response.optInt("status", -1) == 0)
                        ? response.optJSONObject("model") : null;

                boolean isShowNewComerDialog = false;
                if (obj != null) {
                    QfqHomeSettingModel model = QfqStringUtil.fromJson(obj.toString(), QfqHomeSettingModel.class);
                    if (model != null) {
                        settingsLiveData.setValue(model);

                        // The settings are published even when the activity is gone. The popups
                        // and MMKV flags are handled only while the activity is still alive.
                        if (activity != null && !activity.isFinishing()) {
                            // 处理新人红包弹窗
                            if (model.getFirstStatus() == 1) {
                                // 新人，如果没缓存过信息流本地要缓存一下
                                if (!MMKV.defaultMMKV().decodeBool("need_cache_newcommer_feed", true)) {
                                    MMKV.defaultMMKV().encode("need_cache_newcommer_feed", true);
                                }
                                showFeedGuide(activity);

                                long currentTime = System.currentTimeMillis();
                                // The interval is 10 * 60 * 1000 = 600000 ms. For example, a popup
                                // at time t followed by another fetch at t+5 min is skipped.
                                // isShowNewComerDialog then stays false, so the check-in dialog
                                // may open instead.
                                if (currentTime - lastPopupTime > 10 * 60 * 1000) {
                                    Intent intent = new Intent(activity, QfqNewcomerRewardDialog.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.startActivityForResult(intent, requestCode);
                                    lastPopupTime = System.currentTimeMillis();
                                    isShowNewComerDialog = true;
                                }
                            } else {
                                // 不是新人，清除标记
                                MMKV.defaultMMKV().encode("need_cache_newcommer_feed", false);
                            }

                            // 提前加载签到信息流
                            if (model.isCheckinIsOpen() && model.getCheckinRemain() > 0) {
                                // The check-in feed is not preloaded while the newcomer dialog is
                                // opening, but the flag below is still set to true.
                                if (!isShowNewComerDialog) {
                                    QfqCheckInDialog.cacheCheckinFeed(activity);
                                }
                                MMKV.defaultMMKV().encode("need_cache_checkin_feed", true);
                            } else {
                                MMKV.defaultMMKV().encode("need_cache_checkin_feed", false);
                            }

                            // 处理自动弹出签到窗口
                            if (model.isAutoEjectWindow() && model.isCheckinIsOpen()
                                    && model.getCheckinCountdown() == 0
                                    && model.getCheckinRemain() > 0) {
                                if (!isShowNewComerDialog) {
                                    Intent intent = new Intent(activity, QfqCheckInDialog.class);
                                    intent.putExtra("isLatestData", true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            }
                        }
                    }
                }

                // 此处统一设置数据加载完成
                if (!isShowNewComerDialog) {
                    UserCenterRepository.getInstance().dataLoaded.setValue(true);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                android.util.Log.e("QfqHomeSetting", "error:" + error);
                // 即使失败也要标记数据加载完成
                UserCenterRepository.getInstance().dataLoaded.setValue(true);
            }
        });
    }

    /**
     * 未缓存时加载 np_feed 信息流
     * @param activity Activity
     */
    public final void showFeedGuide(android.app.Activity activity) {
        // The feed is loaded only when the "np_feed" slot is not already cached, so repeated
        // fetches do not reload it.
        if (!AdHelper.isFeedCached(activity, "np_feed")) {
            AdHelper.loadFeed(activity, "np_feed");
        }
    }
}
