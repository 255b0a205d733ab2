/*
 * Process-wide holder of the user-center state as LiveData: the withdraw list with its ext data
 * (coin and cash), the menu rows, home settings through HomeSettingRepository, user info and the
 * dataLoaded flag. fetchWithdrawList sends two independent requests. One fills the model part and
 * the other the ext part of the same stored QfqBaseDataModel, so either may arrive first without
 * losing the other. updateExt and postMenuItems use setValue on the main thread and postValue
 * otherwise.
 */
package app.mine;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import host.app.core.R;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqBaseDataModel;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqExtModel;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqHomeSettingModel;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqWithdrawListModel;

import com.google.gson.reflect.TypeToken;

import ad.AdManager;

import app.ad.callback.AdRewardApi;
import app.ad.callback.AdUtils;
import app.ad.callback.ServiceLocator;
import app.ui.AppUtils;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 用户中心 Repository，统一管理提现、菜单、首页设置等数据源
 */
public class UserCenterRepository {
    /**
     * 菜单项点击监听器
     */
    public interface ItemClickListener {
        /**
         * 用户点击菜单项时的回调
         *
         * @param position 列表索引
         * @param item     被点击的菜单数据
         */
        boolean onItemClick(int position, MenuItem item);
    }

    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    public static final UserCenterRepository INSTANCE = new UserCenterRepository();

    public static UserCenterRepository getInstance() {
        return INSTANCE;
    }

    // ========== 子仓库 ==========
    public final HomeSettingRepository homeSetting = new HomeSettingRepository();

    // ========== 提现相关 ==========
    public final MutableLiveData<QfqBaseDataModel<QfqWithdrawListModel>> withdrawLiveData =
            new MutableLiveData<>();

    public void observeWithdraw(LifecycleOwner owner, Observer<? super QfqBaseDataModel<QfqWithdrawListModel>> observer) {
        withdrawLiveData.observe(owner, observer);
    }

    public QfqBaseDataModel<QfqWithdrawListModel> getWithdrawData() {
        QfqBaseDataModel<QfqWithdrawListModel> model = withdrawLiveData.getValue();
        // Before any value is published, a fresh empty model is returned. Once a value exists,
        // callers receive the stored object itself and mutate it in place.
        return model != null ? model : new QfqBaseDataModel<>();
    }

    public LiveData<QfqBaseDataModel<QfqWithdrawListModel>> getWithdrawLiveData() {
        return withdrawLiveData;
    }

    // ========== 首页设置 ==========
    public LiveData<QfqHomeSettingModel> getHomeSettingLiveData() {
        return homeSetting.settingsLiveData;
    }

    // ========== 菜单 ==========
    public final MutableLiveData<List<MenuItem>> menuLiveData = new MutableLiveData<>();

    // ========== 用户信息 ==========
    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    // ========== 菜单点击回调 ==========
    public ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * HomeSettingRepository sets this to true when the home settings finish loading, fail, or are
     * skipped.
     */
    public MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();

    public UserCenterRepository() {
    }

    /**
     * 刷新提现列表与附加数据（金币、余额）
     */
    public void fetchWithdrawList() {
        AdRewardApi client = ServiceLocator.getClient();
        client.getRequest(null, "withdrawlist", null, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                QfqBaseDataModel<QfqWithdrawListModel> data = QfqStringUtil.fromJson(
                        response.toString(),
                        new TypeToken<QfqBaseDataModel<QfqWithdrawListModel>>() {
                        }.getType());
                if (data == null || data.model == null) {
                    return;
                }
                // Reusing the stored object keeps any ext already written by the "blank" request,
                // while model is replaced with the new data.
                QfqBaseDataModel<QfqWithdrawListModel> old = getWithdrawData();
                old.model = data.model;
                withdrawLiveData.setValue(old);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });

        // ext 信息
        client.getRequest(null, "blank", null, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // has succeeds for any value, but optJSONObject returns null when "ext" is not a
                // JSON object, which the next check handles.
                if (response == null || !response.has("ext")) {
                    return;
                }
                JSONObject ext = response.optJSONObject("ext");
                if (ext == null) {
                    return;
                }
                QfqExtModel model = QfqStringUtil.fromJson(ext.toString(), QfqExtModel.class);
                updateExt(model);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * This may be called from any thread. Besides republishing the merged data, it pushes coin and
     * cash to AdManager.
     */
    public void updateExt(QfqExtModel ext) {
        if (ext == null) {
            return;
        }
        QfqBaseDataModel<QfqWithdrawListModel> old = getWithdrawData();
        old.ext = ext;
        // LiveData.setValue throws when called off the main thread, so background callers go
        // through postValue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            withdrawLiveData.setValue(old);
        } else {
            withdrawLiveData.postValue(old);
        }
        AdManager.getInstance().setCoin(ext.getCoin());
        AdManager.getInstance().setCash(ext.getCash());
    }

    /**
     * Returns 0 until an ext payload has been stored. getCoin below does the same.
     */
    public double getCash() {
        QfqBaseDataModel<QfqWithdrawListModel> data = getWithdrawData();
        if (data.ext != null) {
            return data.ext.getCash();
        }
        return 0;
    }

    public int getCoin() {
        QfqBaseDataModel<QfqWithdrawListModel> data = getWithdrawData();
        return data.ext != null ? data.ext.getCoin() : 0;
    }

    /**
     * 获取菜单列表
     */
    public LiveData<List<MenuItem>> getMenuItems() {
        return menuLiveData;
    }

    public void buildMenu(Context context) {
        List<MenuItem> list = new ArrayList<>();
        // Personal info and withdraw history appear only when the client has a turn. This is the
        // same check that gates the home settings fetch.
        if (ServiceLocator.getClient().hasTurn()) {
            list.add(new MenuItem("个人资料", "person", R.drawable.user_coin_person, ""));
            list.add(new MenuItem("提现明细", "withdraw", R.drawable.user_coin_withdraw, ""));
        }
        list.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback, ""));
        list.add(new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        list.add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        // The subtitle is "V" plus the app's version name, for example "V1.2.3".
        list.add(new MenuItem("当前版本", "version", R.drawable.user_coin_version, "V" + AppUtils.getVersionName(context.getApplicationContext())));
        if (AdUtils.hasPermission()) {
            list.add(new MenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }
        postMenuItems(list);
    }

    /**
     * 外部刷新首页设置
     */
    public void loadHomeSetting(android.app.Activity activity, int requestCode) {
        homeSetting.fetchHomeSetting(activity, requestCode);
    }

    public void postMenuItems(List<MenuItem> list) {
        // A null or empty list is ignored and the previous menu stays. buildMenu always adds at
        // least five rows, so it never hits this case.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            menuLiveData.setValue(list);
        } else {
            // postValue coalesces: if several lists are posted before the main thread runs, only
            // the last one is delivered.
            menuLiveData.postValue(list);
        }
    }
}
