package app.main.component.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmkv.MMKV;

import app.main.component.R;
import vip.qqf.walk.core.WalkingService;
import walkmodule.app.ui.service.ServiceLauncher;

/**
 * 功能设置: the resident step notification on or off. The choice is kept in MMKV
 * "SHOW_NOTIFICATION", which the app reads at start, and the step service follows it at once.
 */
public class QfqSettingsActivity extends AppCompatActivity {

    public static final String SHOW_NOTIFICATION = "SHOW_NOTIFICATION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_settings);
        findViewById(R.id.settingsBackBtn).setOnClickListener(v -> finish());

        CompoundButton notificationSwitch = findViewById(R.id.notificationSwitch);
        notificationSwitch.setChecked(MMKV.defaultMMKV().decodeBool(SHOW_NOTIFICATION, true));
        notificationSwitch.setOnCheckedChangeListener((button, checked) -> {
            MMKV.defaultMMKV().encode(SHOW_NOTIFICATION, checked);
            Intent service = new Intent(this, WalkingService.class);
            if (checked) {
                ServiceLauncher.startService(this, service);
            } else {
                stopService(service);
            }
        });
    }
}
