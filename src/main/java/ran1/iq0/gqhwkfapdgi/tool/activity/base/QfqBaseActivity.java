/*
 * Base activity whose initExitAnim applies a slide-out-to-the-right exit with no enter animation
 * to the pending transition.
 */
package ran1.iq0.gqhwkfapdgi.tool.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 网页类页面的基类
 */
public class QfqBaseActivity extends AppCompatActivity {

    //退出动画：页面向右滑出
    public void initExitAnim() {
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }
}
