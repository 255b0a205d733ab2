/*
 * Builds a diagnostic screen for the host app: a text block of identifiers, tokens and two feature
 * checks, plus JSON lists for the current template and the cached ad data. onCreate fills the
 * three views in order and attaches a copy handler to each. Tapping the text block copies all of
 * its text, while tapping a JSON item copies only that item's right-hand text; both paths go
 * through copy. The feature checks are reflection probes that answer false whenever an exception
 * occurs.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;

import app.qfq.host.R;
import app.qfq.host.info.lib.JsonRecyclerView;
import app.qfq.host.info.lib.view.JsonItemView;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

import biz.core.main.template.TemplateRepository;
import app.ad.callback.AdUtils;

import vip.qqf.common.utils.QfqStringUtil;

public class QfqInfoActivity extends AppCompatActivity {

    public static void open(Context context) {
        // A null context makes this return silently instead of throwing.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, QfqInfoActivity.class);
        // Android requires this flag when the context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_test);

        TextView tv_app_info = findViewById(R.id.tv_app_info);
        StringBuilder appInfo = new StringBuilder();
        appInfo.append("应用信息:").append("\n");
        appInfo.append("appId: ").append(AdUtils.getAppId()).append("\n");
        appInfo.append("packageName: ").append(getPackageName()).append("\n");
        appInfo.append("channelId: ").append(QfqManager.getInstance().getConfig().getChannel()).append("\n");
        appInfo.append("memberId: ").append(AdUtils.getMemberId()).append("\n");
        appInfo.append("token: ").append(AdUtils.getToken()).append("\n");
        appInfo.append("sdkVersion: ").append(AdUtils.getSdkVersion()).append("\n");
        // The component name and version are fixed literals, not read at runtime.
        appInfo.append("componentVersion: ").append("vip.qqf.component").append("-").append("4.0.8").append("\n");
        appInfo.append("hasExAd: ").append(hasExAd()).append("\n");
        appInfo.append("hasDaemon: ").append(hasDaemon()).append("\n");
        tv_app_info.setText(appInfo);

        setCopyAction(tv_app_info);

        JsonRecyclerView rvTemplateInfo = findViewById(R.id.rv_template_info);
        rvTemplateInfo.setTextSize(16);
        String templateInfo = QfqStringUtil.toJson(TemplateRepository.getInstance().getTemplate());
        // An empty result leaves the list unbound, yet its copy listener is still attached below.
        if (!TextUtils.isEmpty(templateInfo)) {
            rvTemplateInfo.bindJson(templateInfo);
        }

        setCopyAction(rvTemplateInfo);

        JsonRecyclerView rvAdInfo = findViewById(R.id.rv_ad_info);
        rvAdInfo.setTextSize(16);
        String adInfo = AdUtils.getCachedAdInfo();
        if (!TextUtils.isEmpty(adInfo)) {
            rvAdInfo.bindJson(adInfo);
        }

        setCopyAction(rvAdInfo);
    }

    /**
     * Copies the view's whole current text on any click.
     */
    private void setCopyAction(TextView tv_app_info) {
        tv_app_info.setOnClickListener(view -> {
            copyOnTextViewClick(tv_app_info, view);
        });
    }

    private void copyOnTextViewClick(TextView tv_app_info, View view) {
        copy(tv_app_info.getText());
    }

    /**
     * Copies one clicked value rather than the whole list.
     */
    private void setCopyAction(JsonRecyclerView rvTemplateInfo) {
        rvTemplateInfo.setOnValueClickListener(this::copyItemValue);
    }

    /**
     * Answers true only when the provider metadata maps a key ending in ".tool.NormalInitializer"
     * to the expected string resource and that key loads as an Initializer class.
     */
    private boolean hasExAd() {
        try {
            // Looks for an androidx.startup initializer named "*.tool.NormalInitializer" in the provider's metadata
            String packageName = getPackageName();
            ComponentName componentName = new ComponentName(packageName,
                    InitializationProvider.class.getName());
            // Throws NameNotFoundException if the provider is not declared; the catch then yields
            // false.
            ProviderInfo providerInfo = getPackageManager().getProviderInfo(componentName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = providerInfo.metaData;
            String initializerName = getString(R.string.androidx_startup);
            if (!TextUtils.isEmpty(initializerName)) {
                // Null metadata throws here and is caught, giving false.
                for (String key : metaData.keySet()) {
                    if (initializerName.equals(metaData.getString(key, null))) {
                        if (key.endsWith(".tool.NormalInitializer")) {
                            // A key naming a missing class throws, which ends the whole search
                            // with false instead of moving on to the next key.
                            if (Initializer.class.isAssignableFrom(Class.forName(key))) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    private boolean hasDaemon() {
        try {
            // Only the presence of the class matters; loading it is the whole test.
            Class.forName("androidx.tool.kit.cp");
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private void copyItemValue(JsonItemView itemView) {
        CharSequence rightText = itemView.getRightText();
        copy(rightText);
    }

    private void copy(CharSequence rightText) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboard != null) {
            // The clip has no label; only the text is used.
            ClipData clip = ClipData.newPlainText(null, rightText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}
