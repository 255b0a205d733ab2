/*
 * Shows a walk reminder with today's stored step count from WalkingService; the open button starts
 * MainActivity and finishes this screen, and the close button only finishes it.
 */
package vip.qqf.walk.ex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import vip.qqf.walk.MainActivity;
import vip.qqf.walk.R;
import vip.qqf.walk.core.WalkingService;

/**
 * 走路提醒: a translucent notice with today's steps and a button into the app.
 */
public class ExWalkCountNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_walk_count_notice);
        TextView steps = findViewById(R.id.tv_walk_notice_steps);
        // Reads the stored count once at creation, so it is not refreshed while the screen stays
        // open.
        steps.setText("今日已走 " + WalkingService.getTodaySteps() + " 步，出去走走吧");
        findViewById(R.id.tv_walk_notice_open).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        findViewById(R.id.tv_walk_notice_close).setOnClickListener(v -> finish());
    }
}
