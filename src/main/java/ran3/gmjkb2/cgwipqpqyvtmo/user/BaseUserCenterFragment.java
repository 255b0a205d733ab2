/*
 * Abstract user-center fragment that inflates a layout chosen by the subclass. On view creation it
 * restores ad settings, fills a menu list, lets the subclass toggle its channel view, loads ads
 * and fetches up to two task entries from a server. Menu rows come from the subclass, or from a
 * shared repository when the subclass returns none. A row click goes first to an optional external
 * listener, then to built-in handlers picked by item code. Banner and interstitial loads are
 * throttled by boolean flags that a Handler sets back to true after a gap in milliseconds.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.component.R;
import qfqbase.sdk.component.ad.QfqAdLoaderUtil;
import app.main.component.settings.QfqSettingsActivity;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.TabItemModel;

import com.google.gson.reflect.TypeToken;

import ad.AdManager;
import ad.InterstitialAd;
import app.ad.callback.AdUtils;
import app.ad.callback.AdRewardApi;
import app.ad.callback.ServiceLocator;

import app.lib.core.update.UpdateManager;
import app.mine.ImageLoadUtil;
import app.mine.MenuItem;
import app.mine.UserCenterRepository;
import app.mine.ApiUrls;
import app.ui.WebNavigator;

import vip.qqf.common.base.QfqBaseFragment;
import vip.qqf.common.utils.QfqStringUtil;

public abstract class BaseUserCenterFragment extends QfqBaseFragment {

    /**
     * feed流广告代码位
     */
    public static final String FEED_AD_CODE = "feedAdCode";

    /**
     * 插屏广告代码位
     */
    public static final String INTERACTION_AD_CODE = "interationAdCode";

    /**
     * feed流广告最小刷新时间
     */
    public static final String FEED_AD_GAP_SECOND = "feedAdGapTime";

    /**
     * dialog广告最小刷新时间
     */
    public static final String DIALOG_AD_GAP_SECOND = "dialogAdGapTime";

    /**
     * 设置项
     */
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    /**
     * Root view inflated in onCreateView; findViewById searches only inside it and returns null
     * until it is set.
     */
    private View contentView;

    public BaseUserCenterFragment() {
    }

    /**
     * Time of the last tap on the version row; a tap within 800 ms of the previous one continues a
     * streak.
     */
    private long lastVersionClickedTime = 0;
    /**
     * Length of the current streak of fast taps on the version row, reset by a slow tap or by
     * reaching seven.
     */
    private long lastVersionClickedCount = 0;

    /**
     * Must run after contentView is inflated, because it finds the RecyclerView through
     * findViewById. The adapter reads the list field, so rows change by replacing that field and
     * calling notifyDataSetChanged.
     */
    private void initRecycleView() {
        UserCenterRepository repository = UserCenterRepository.getInstance();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<BaseViewHolder>() {

            @Override
            public int getItemCount() {
                // Reads the outer list field at call time, so a reference swapped by updateList is
                // seen on the next notify.
                return list.size();
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                MenuItem menuItem = list.get(position);
                TextView tv_setting = (TextView) holder.getView(R.id.infoTv);
                tv_setting.setText(menuItem.title);
                // Bounds are set to the drawable's minimum size because setCompoundDrawables
                // requires drawables whose bounds are already set.
                Drawable drawable = getResources().getDrawable(menuItem.iconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_setting.setCompoundDrawables(drawable, null, null, null);

                // The arrow shows only when there is no subtitle; with a subtitle the arrow is
                // hidden and the subtitle text is shown instead.
                holder.getView(R.id.moreIv).setVisibility(TextUtils.isEmpty(menuItem.subtitle) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.moreTv, TextUtils.isEmpty(menuItem.subtitle) ? "" : menuItem.subtitle);

                // The position and menuItem captured here are those at bind time. The external
                // listener receives them first, and returning true skips all default handling.
                holder.itemView.setOnClickListener(view -> {
                    UserCenterRepository.ItemClickListener itemClickListener = repository.getItemClickListener();
                    if (itemClickListener != null && itemClickListener.onItemClick(position, menuItem)) {
                        return;//外部处理了item点击就直接返回，否则走默认逻辑
                    }
                    // Codes not matched below go to onItemListClicked, which subclasses may
                    // override; beanDetail and withdraw open the same page.
                    switch (menuItem.code) {
                        case "settings":
                            startActivity(new Intent(getContext(), QfqSettingsActivity.class));
                            break;
                        case "beanDetail":
                        case "withdraw":
                            WebNavigator.openCashoutList(getActivity());
                            break;
                        case "person":
                            WebNavigator.openProfile(getActivity());
                            break;
                        case "feedback":
                            WebNavigator.openFeedback(getActivity());
                            break;
                        case "privacy":
                            WebNavigator.openPrivacy(getActivity());
                            break;
                        case "agreement":
                            WebNavigator.openProtocol(getActivity());
                            break;
                        case "version":
                            //判断连点次数
                            if (System.currentTimeMillis() - lastVersionClickedTime > 800) {
                                // More than 800 ms since the previous tap starts a new streak at 1
                                // and runs an update check.
                                lastVersionClickedCount = 1;
                                UpdateManager.getUpdateChecker().onUpdateCheck(getActivity(), true);
                            } else {
                                // Fast taps do not check for updates. The seventh fast tap in a
                                // row opens the debug page and resets the count to 0, so it takes
                                // seven more fast taps to open it again.
                                ++lastVersionClickedCount;
                                if (lastVersionClickedCount == 7) {
                                    lastVersionClickedCount = 0;
                                    WebNavigator.openDebug(getActivity());
                                }
                            }

                            // Set on every tap, so the 800 ms window is measured between
                            // consecutive taps, not from the first tap of the streak.
                            lastVersionClickedTime = System.currentTimeMillis();
                            break;
                        default:
                            onItemListClicked(menuItem.code);
                            break;
                    }
                });
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_usercenter_setting_item, parent, false));
            }
        };

        recyclerView.setAdapter(adapter);

        // 从子类获取用户自定义
        ArrayList<MenuItem> additionalMenus = getItemList();
        // A non-empty subclass list replaces the repository menu entirely. A null or empty list
        // falls back to the repository menu, observed with the view's lifecycle owner.
        if (additionalMenus == null || additionalMenus.isEmpty()) {
            // 从仓库获取
            repository.buildMenu(getActivity());
            repository.getMenuItems().observe(getViewLifecycleOwner(), this::updateList);
        } else {
            // 单独显示用户自定义
            list = additionalMenus;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新菜单
     */
    private void updateList(List<MenuItem> list) {
        // A null update is ignored, so the rows already shown stay.
        if (list == null) return;
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows currently shown; it starts empty, so the adapter reports zero items until data arrives.
     */
    private List<MenuItem> list = new ArrayList<>();

    /**
     * 普通子项点击监听
     *
     * @param buttonName item 按钮名称
     */
    public void onItemListClicked(String buttonName) {

    }

    /**
     * Returning null or an empty list selects the repository menu instead.
     */
    public abstract ArrayList<MenuItem> getItemList();

    /**
     * Called once from onCreateView, after the menu is set up and before ads load.
     */
    public abstract void toggleCheckedChannelView();

    /**
     * 获取布局内容id
     */
    public abstract int getContentLayoutId();

    /**
     * 以任务方式显示其他项
     */
    private void loadOtherTabs() {
        // Skipped entirely while the ad client reports itself disabled.
        if (ServiceLocator.getClient().isEnabled() == false) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("flags", "usercenter");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asks v1/OtherTabs with flags=usercenter and reads model.tabs.usercenter as a JSON array
        // of TabItemModel.
        AdManager.getInstance().sendRequest(ApiUrls.getApiBase(), "v1/OtherTabs", param, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // If model is absent, the second optJSONObject call runs on null and throws.
                    // The catch below absorbs it and the panel is left unchanged.
                    JSONObject tabsObj = jsonObject != null ? jsonObject.optJSONObject("model").optJSONObject("tabs") : null;
                    if (tabsObj == null || !tabsObj.has("usercenter")) {
                        return;
                    }
                    ArrayList<TabItemModel> items = QfqStringUtil.fromJson(tabsObj.opt("usercenter").toString(), new TypeToken<ArrayList<TabItemModel>>() {
                    }.getType());
                    if (items == null || items.isEmpty()) {
                        return;
                    }

                    LinearLayout taskPnl = (LinearLayout) findViewById(R.id.taskPnl);
                    // Old task views are removed before refilling, so each response replaces the
                    // panel rather than appending to it.
                    taskPnl.removeAllViews();
                    for (TabItemModel item : items) {
                        // At most two entries are shown; once two views are in the panel, the
                        // remaining items are ignored.
                        if (taskPnl.getChildCount() >= 2) {
                            break;
                        }
                        int action = item.action;
                        switch (action) {
                            // An action 4 entry whose package is already installed is skipped
                            // without taking a slot, so a later item can fill it.
                            case 4://下载
                                if (item.actionSetting != null) {
                                    if (AdUtils.isAppInstalled(getActivity(), item.actionSetting.packageName, "{}")) {
                                        continue;
                                    }
                                }
                                break;
                        }

                        // Inflated without a parent, so the item layout's root layout attributes
                        // are not applied.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usercenter_task_item, null);

                        TextView titleTv = view.findViewById(R.id.titleTv);
                        titleTv.setText(item.title);

                        TextView descTv = view.findViewById(R.id.descTv);
                        descTv.setText(item.desc);

                        TextView moreTv = view.findViewById(R.id.moreTv);
                        // Action 4 gets the download label; every other action gets the view
                        // label.
                        moreTv.setText(action == 4 ? "下载领取" : "立即查看");

                        ImageView imageIv = view.findViewById(R.id.imageIv);
                        ImageLoadUtil.loadImage(getActivity(), item.icon, imageIv);

                        //点击
                        view.setOnClickListener(view1 -> {
                            // A tap on an entry without actionSetting does nothing and sends no
                            // statistic.
                            if (item.actionSetting == null) {
                                return;
                            }
                            // Only actions 4, 6 and 7 open something; any other action still
                            // reaches the statistic call below.
                            switch (action) {
                                case 4://下载
                                    AdUtils.showDownloadDialog(getActivity(), item.actionSetting.url, item.actionSetting.name, "", "{}");
                                    break;
                                case 6:
                                    WebNavigator.openPageWithTitle(getActivity(), item.actionSetting.url, item.title);
                                    break;
                                case 7:
                                    AdUtils.openAdPage(1, item.actionSetting.url, null, getActivity());
                                    break;
                            }

                            // Reports the tap as usercenter_ plus the item id, with an empty event
                            // name.
                            recommend2Summary0602("usercenter_" + item.id, "");
                        });

                        taskPnl.addView(view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorMsg) {

            }
        });
    }

    // 广告的gap时间
    private int feedAdGapTime = 0;//最小请求时间
    /**
     * Both gaps are in milliseconds once onCreateView(Bundle) has run. A dialog gap of -1 means
     * interstitials are off.
     */
    private int dialogAdGapTime = 0;//最小请求时间

    // 广告是否加载
    private boolean feedAdShow = true;
    /**
     * True lets the next loadQfqAdvert request that ad. A load clears the flag, and a delayed
     * Handler callback sets it again.
     */
    private boolean dialogAdShow = true;

    // 广告id
    private String feedAdCode;
    /**
     * Placement codes passed to the ad loader, taken from saved state, arguments or defaults in
     * onCreateView(Bundle).
     */
    private String interactionAdCode;

    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed enable callbacks
     * run there.
     */
    private Handler timerHandler = new Handler();

    /**
     * Called from onCreateView and each time the fragment becomes visible; the flags stop repeat
     * loads within each gap.
     */
    private void loadQfqAdvert() {
        try {
            //只有显示才可以显示
            if (!isAdded() || contentView == null) {
                return;
            }

            //广告容器不存在
            if (findViewById(R.id.advertIv) == null) {
                return;
            }

            //广告功能不存在
            if (ServiceLocator.getClient().isEnabled() == false) {
                return;
            }

            //显示容器
            if (feedAdShow) {
                // The banner loads whenever feed is allowed, then the flag stays false until
                // feedAdGapTime has passed.
                FrameLayout advertIv = (FrameLayout) findViewById(R.id.advertIv);
                advertIv.setVisibility(View.VISIBLE);
                QfqAdLoaderUtil.loadBanner(getActivity(), advertIv, feedAdCode, null);
                refreshFeedAdLogic();
            }

            //显示弹窗广告,只有界面在前台才显示弹窗
            if (isVisible && dialogAdShow) {
                // 先开始加载
                dialogAdShow = false;
                // The flag was cleared before this request, so a second interstitial cannot start
                // while one is pending. Only an error or a dismissal starts the delay that
                // re-enables it; a shown ad that is never dismissed keeps it off.
                QfqAdLoaderUtil.loadInteraction(getActivity(), 2, interactionAdCode, false, new InterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onError(int code, String message) {
                        //检测插屏广告再次刷新
                        refreshDialogAdLogic();
                    }

                    @Override
                    public void onDismiss() {
                        //检测插屏广告再次刷新
                        refreshDialogAdLogic();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新逻辑(dialog)
     */
    private void refreshDialogAdLogic() {

        // A negative gap means interstitials stay off and the flag is left false.
        if (dialogAdGapTime < 0) {
            return;
        }

        //插屏广告停止广告请求
        dialogAdShow = false;
        // Example: with a gap of 60000, a dismissed interstitial can load again on the first
        // loadQfqAdvert after one minute.
        timerHandler.postDelayed(() -> enableDialogAd(), dialogAdGapTime);
    }

    private void enableDialogAd() {
        dialogAdShow = true;
    }

    /**
     * 刷新逻辑(feed)
     */
    private void refreshFeedAdLogic() {
        //FEED广告停止请求广告
        feedAdShow = false;
        // No reload is scheduled here; the gap only allows a new banner on a later loadQfqAdvert,
        // for example 60000 ms by default.
        timerHandler.postDelayed(() -> enableFeedAd(), feedAdGapTime);
    }

    private void enableFeedAd() {
        //允许feed请求
        feedAdShow = true;
    }

    /**
     * 上传统计
     */
    private void recommend2Summary0602(String statisticId, String eventName) {
        // An empty id is not reported.
        if (TextUtils.isEmpty(statisticId)) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("statisticid", statisticId);
            param.put("eventName", eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fire and forget: both callbacks ignore the outcome.
        AdManager.getInstance().sendRequest(ApiUrls.getApiBase(), "home/Recommend2Summary0602", param, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject result) {
            }

            @Override
            public void onErrorResponse(String errorMsg) {
            }
        });
    }

    /**
     * Searches only contentView and returns null before it is inflated; loadQfqAdvert checks for
     * that null.
     */
    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because every following step finds its views through contentView.
        contentView = inflater.inflate(getContentLayoutId(), container, false);

        // Ad settings must be restored before loadQfqAdvert reads them; the order is settings,
        // menu, channel view, ads, then tasks.
        onCreateView(savedInstanceState);
        initRecycleView();
        toggleCheckedChannelView();
        loadQfqAdvert();
        loadOtherTabs();

        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerHandler != null) {
            // Drops pending enable callbacks so they cannot run after the view is gone, and sets
            // what they would have set, so a view made again by this fragment loads its ads.
            timerHandler.removeCallbacksAndMessages(null);
            enableFeedAd();
            // The dialog flag stays false when its gap is negative, matching refreshDialogAdLogic.
            if (dialogAdGapTime >= 0) {
                enableDialogAd();
            }
        }
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // Becoming visible retries ad loading; the throttle flags decide what actually loads.
        if (visible) {
            loadQfqAdvert();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // 广告相关配置
        outState.putInt(FEED_AD_GAP_SECOND, feedAdGapTime);
        // The values saved are already in milliseconds, so restoring uses them as they are,
        // without applying the 60-second floor again.
        outState.putInt(DIALOG_AD_GAP_SECOND, dialogAdGapTime);
        outState.putString(FEED_AD_CODE, feedAdCode);
        outState.putString(INTERACTION_AD_CODE, interactionAdCode);

        super.onSaveInstanceState(outState);
    }

    /**
     * 从保存状态或参数中恢复广告配置
     */
    public void onCreateView(Bundle savedInstanceState) {
        // Saved-state values are used directly, and a saved -1 still turns interstitials off.
        if (savedInstanceState != null) {
            feedAdGapTime = savedInstanceState.getInt(FEED_AD_GAP_SECOND);
            dialogAdGapTime = savedInstanceState.getInt(DIALOG_AD_GAP_SECOND);
            feedAdCode = savedInstanceState.getString(FEED_AD_CODE);
            interactionAdCode = savedInstanceState.getString(INTERACTION_AD_CODE);
            if (dialogAdGapTime == -1) dialogAdShow = false;
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // Argument gaps are seconds with a floor of 60: 30 becomes 60000 ms and 90 becomes
                // 90000, and a missing feed gap reads 0 and becomes 60000.
                feedAdGapTime = Math.max(args.getInt(FEED_AD_GAP_SECOND), 60) * 1000;
                // A missing dialog gap defaults to -1, which turns interstitials off. Any other
                // value gets the same floor, so 0 or -5 becomes 60000.
                dialogAdGapTime = args.getInt(DIALOG_AD_GAP_SECOND, -1);
                feedAdCode = args.getString(FEED_AD_CODE);
                interactionAdCode = args.getString(INTERACTION_AD_CODE);
                if (dialogAdGapTime != -1) {
                    dialogAdGapTime = Math.max(dialogAdGapTime, 60) * 1000;
                } else {
                    dialogAdShow = false;
                }
            } else {
                // Without arguments, both gaps are one minute and default placement codes are
                // used.
                feedAdGapTime = 60 * 1000;
                dialogAdGapTime = 60 * 1000;
                feedAdCode = "usercenter_feed";
                interactionAdCode = "usercenter_interaction";
            }
        }
    }
}
