/*
 * Draws a daily check-in popup from a home setting model and lets the user check in once. The
 * model comes either from the shared live data or from the "Home/GetCheckinSetting" request. bind
 * redraws the day boxes, the title and the button. tick then steps a once-per-second countdown on
 * the main-thread handler until the button may be used. checkIn changes the same model object,
 * publishes it and calls bind again, so bind, tick and checkIn all read one shared model and the
 * shared countdown field.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.List;

import app.ad.callback.AdRewardApi;
import app.ad.callback.ServiceLocator;
import app.main.component.R;
import app.mine.ApiUrls;
import app.mine.UserCenterRepository;
import app.ui.AdHelper;
import app.ui.ToastUtils;
import qfqbase.sdk.component.ad.QfqAdLoaderUtil;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqHomeSettingModel;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Daily check-in: one box per day of checkinCoinList, the days done (checkinTimes) marked. The
 * button checks in once a day while checkins remain, when checkinCountdown (seconds) has run out. The close
 * button shows at once when checkinCloseAble is 1, else after checking in. With the extra
 * isLatestData the published home setting is used, otherwise it is fetched first.
 */
public class QfqCheckInDialog extends AppCompatActivity {

    /**
     * The same ad code is used to warm the cache in cacheCheckinFeed and to fill the banner
     * container in onCreate.
     */
    public static final String FEED_CODE = "checkin_feed";

    /**
     * Bound to the main looper, so each countdown step runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the check-in button enables; bind sets it from the model and each tick
     * lowers it by one.
     */
    private int countdown;

    /**
     * Loads the dialog's feed ad into the cache unless one is there.
     */
    public static void cacheCheckinFeed(Activity activity) {
        if (!AdHelper.isFeedCached(activity, FEED_CODE)) {
            AdHelper.loadFeed(activity, FEED_CODE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qfq_dialog_checkin);
        // Taps outside the window do not close this popup.
        setFinishOnTouchOutside(false);
        findViewById(R.id.checkinCloseBtn).setOnClickListener(v -> finish());
        QfqAdLoaderUtil.loadBanner(this, (FrameLayout) findViewById(R.id.checkinAdContainer), FEED_CODE, null);

        // With the extra set, the caller vouches that the live data is current, so no request is
        // made; bind still finishes the popup if that value is null.
        if (getIntent().getBooleanExtra("isLatestData", false)) {
            bind(UserCenterRepository.getInstance().getHomeSettingLiveData().getValue());
            return;
        }
        ServiceLocator.getClient().getRequest(ApiUrls.getApiV2Base(), "Home/GetCheckinSetting", null, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response, or one without a "model" object, yields a null model, which
                // bind turns into finish().
                JSONObject model = response != null ? response.optJSONObject("model") : null;
                bind(model != null ? QfqStringUtil.fromJson(model.toString(), QfqHomeSettingModel.class) : null);
            }

            @Override
            public void onErrorResponse(String errMsg) {
                // On a failed request the last published setting is used instead, which may itself
                // be null.
                bind(UserCenterRepository.getInstance().getHomeSettingLiveData().getValue());
            }
        });
    }

    private void bind(QfqHomeSettingModel model) {
        // The request callback can arrive after the user has left, so a finishing activity is not
        // redrawn.
        if (isFinishing()) {
            return;
        }
        if (model == null || model.getCheckinCoinList() == null) {
            finish();
            return;
        }
        List<Integer> coins = model.getCheckinCoinList();
        LinearLayout days = findViewById(R.id.checkinDaysLayout);
        // Clearing first lets bind run again after a check-in without duplicating the day boxes.
        days.removeAllViews();
        for (int i = 0; i < coins.size(); i++) {
            TextView day = new TextView(this);
            day.setGravity(Gravity.CENTER);
            day.setText("第" + (i + 1) + "天\n+" + coins.get(i));
            // Days before checkinTimes count as done: with checkinTimes 2 and seven coin entries,
            // the first two boxes get the filled colours and the other five the light ones.
            boolean done = i < model.getCheckinTimes();
            day.setTextColor(done ? 0xFFFFFFFF : 0xFF333333);
            day.setBackgroundColor(done ? 0xFFFF5A2D : 0xFFFFE0B2);
            // Zero width with weight 1 gives every day box an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(4, 4, 4, 4);
            days.addView(day, params);
        }
        ((TextView) findViewById(R.id.checkinTitleTv)).setText("已签到" + model.getCheckinTimes() + "天，还可签到" + model.getCheckinRemain() + "天");
        // Hidden unless closing is allowed up front; checkIn shows it again after this call.
        findViewById(R.id.checkinCloseBtn).setVisibility(model.getCheckinCloseAble() == 1 ? View.VISIBLE : View.GONE);

        TextView button = findViewById(R.id.checkinBtn);
        // The listener captures this model, so checkIn changes the very object that bind and tick
        // read.
        button.setOnClickListener(v -> checkIn(model));
        countdown = model.getCheckinCountdown();
        tick(model, button);
    }

    private void tick(QfqHomeSettingModel model, TextView button) {
        // The button is open only when today is not checked in, checkins remain, and checkinTimes
        // is still a valid index into the coin list. That last test keeps the get in the final
        // branch in range.
        boolean open = !model.isIscheckin() && model.getCheckinRemain() > 0 && model.getCheckinTimes() < model.getCheckinCoinList().size();
        button.setEnabled(open && countdown <= 0);
        if (!open) {
            button.setText("今日已签到");
        } else if (countdown > 0) {
            button.setText(countdown + "秒后可签到");
            countdown--;
            handler.postDelayed(() -> tick(model, button), 1000);
        } else {
            button.setText("签到领" + model.getCheckinCoinList().get(model.getCheckinTimes()) + "金币");
        }
    }

    /**
     * Counts today's check-in in the published home setting and shows its coins.
     */
    private void checkIn(QfqHomeSettingModel model) {
        // Today's coin is read before checkinTimes moves on, so it is the amount of the box being
        // checked.
        int coin = model.getCheckinCoinList().get(model.getCheckinTimes());
        model.setCheckinTimes(model.getCheckinTimes() + 1);
        model.setCheckinRemain(model.getCheckinRemain() - 1);
        model.setIscheckin(true);
        // Publishing the changed model lets observers of the home setting see the new count
        // without a refetch.
        UserCenterRepository.getInstance().homeSetting.settingsLiveData.setValue(model);
        ToastUtils.showShortToast(getApplicationContext(), "签到成功 +" + coin + "金币");
        // The opener gets RESULT_OK only after a check-in.
        setResult(RESULT_OK);
        // Redrawing with isIscheckin now true turns the button to the done label and fills one
        // more day box.
        bind(model);
        // This must follow bind, since bind hides the close button again when checkinCloseAble is
        // not 1.
        findViewById(R.id.checkinCloseBtn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Drops any posted tick so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
