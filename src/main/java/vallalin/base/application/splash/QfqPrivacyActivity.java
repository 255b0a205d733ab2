/*
 * Shows a consent screen whose text carries two tappable links, then either stores the agreement
 * and starts the SDKs or closes the app. hasShow reads the same preference that onAgree writes, so
 * a caller can skip this screen after the first agreement. When the storage permission is missing,
 * starting the SDKs waits for the answer to the permission prompt. startSdk ends with RESULT_OK
 * and finish.
 */
package vallalin.base.application.splash;

import android.Manifest;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import qfq.app.core.R;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import app.ui.SdkInitializer;
import app.ui.WebNavigator;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * First-run consent: the user agreement and privacy policy. Agreeing stores the flag, asks for
 * storage, then starts the ad SDK with permission and analytics; refusing closes the app.
 */
public class QfqPrivacyActivity extends AppCompatActivity {

    public static final String KEY_HAS_SHOW = "qfq_privacy_has_show";
    /**
     * The request code that onRequestPermissionsResult matches to know the storage prompt has
     * returned.
     */
    public static final int REQUEST_STORAGE = 3001;

    public static boolean hasShow(android.content.Context context) {
        // Defaults to false, so a fresh install counts as not yet agreed.
        return QfqPreferencesUtil.getBoolean(context, KEY_HAS_SHOW, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qfq_activity_privacy);
        // Outside taps cannot dismiss the screen; the user has to pick one of the two buttons.
        setFinishOnTouchOutside(false);

        String protocol = getString(R.string.qfq_privacy_protocol_link);
        String policy = getString(R.string.qfq_privacy_policy_link);
        // The format receives the app name and both link texts, so the link texts appear inside
        // the finished content.
        String text = getString(R.string.qfq_privacy_content, getString(R.string.app_name), protocol, policy);
        SpannableStringBuilder content = new SpannableStringBuilder(text);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openProtocol(QfqPrivacyActivity.this);
            }
        }, text.indexOf(protocol), text.indexOf(protocol) + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openPrivacy(QfqPrivacyActivity.this);
            }
        }, text.indexOf(policy), text.indexOf(policy) + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView contentView = findViewById(R.id.qfq_privacy_content);
        contentView.setText(content);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.qfq_privacy_agree).setOnClickListener(v -> onAgree());
        // Refusing finishes this activity and every activity below it in the same task.
        findViewById(R.id.qfq_privacy_refuse).setOnClickListener(v -> finishAffinity());
    }

    private void onAgree() {
        // The flag is stored before the permission prompt, so the agreement holds even if the user
        // leaves during it.
        QfqPreferencesUtil.putBoolean(this, KEY_HAS_SHOW, true);
        if (QfqManager.hasStoragePermission(this)) {
            startSdk();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDKs start once the prompt returns, whether or not the permissions were granted.
        if (requestCode == REQUEST_STORAGE) {
            startSdk();
        }
    }

    private void startSdk() {
        // After QfqManager's permission request, analytics, the base SDK and the ad SDK are
        // started in that order.
        QfqManager.getInstance().requestPermission(this);
        SdkInitializer.initSensorsAnalytics(getApplication());
        SdkInitializer.initSdk();
        SdkInitializer.initAdSdk(getApplication());
        // RESULT_OK tells the opener that consent was given.
        setResult(RESULT_OK);
        finish();
    }
}
