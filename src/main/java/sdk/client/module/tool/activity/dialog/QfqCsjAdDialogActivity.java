/*
 * Shows an interstitial ad in an activity that holds nothing else. The launching intent supplies
 * the slot settings and AdManager builds the ad. The activity finishes once the ad is dismissed or
 * fails, or at once if there is no ad.
 */
package sdk.client.module.tool.activity.dialog;

import android.app.Activity;
import android.os.Bundle;

import ad.AdManager;
import ad.InterstitialAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * 透明页面，展示网页要求的插屏广告，广告关闭或出错后结束
 */
public class QfqCsjAdDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras "code", "actionId" and "taskId" may be absent and then pass null; "type"
        // defaults to 0.
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(getIntent().getStringExtra("code"))
                .interactionType(getIntent().getIntExtra("type", 0))
                .actionId(getIntent().getStringExtra("actionId"))
                .taskId(getIntent().getStringExtra("taskId"))
                .build();
        InterstitialAd ad = AdManager.getInstance().loadInterstitial(slot, this);
        // No ad for this slot ends the activity before anything is shown.
        if (ad == null) {
            finish();
            return;
        }
        ad.show(null, new InterstitialAd.InterstitialCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onError(int code, String message) {
                finish();
            }
        });
    }
}
