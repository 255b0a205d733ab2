package app.qfq.host.info.lib.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the JSON viewer: the key on the left, indented by depth, and its value on the right.
 */
public class JsonItemView extends LinearLayout {

    private final TextView leftText;
    private final TextView rightText;

    public JsonItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        leftText.setTextColor(0xFF8E44AD);
        rightText = new TextView(context);
        rightText.setTextColor(0xFF2E7D32);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextSize(int sizeSp) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * A null key (the top value) shows the value alone.
     */
    public void bind(int depth, String key, String value) {
        leftText.setPadding(dp(12) * depth, 0, 0, 0);
        leftText.setText(key == null ? "" : key + ": ");
        rightText.setText(value);
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
