package ad.cache;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;

/**
 * Renders a TopOn native ad as the network's ready-made (express) view: the view it is drawn in
 * is a plain frame that takes the express view whole.
 */
public class ExpressAdRenderer implements ATNativeAdRenderer {
    public final Activity activity;

    public ExpressAdRenderer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        return new FrameLayout(context);
    }

    @Override
    public void renderAdView(View view, View expressView) {
        // An express view can sit in one parent only, so it is taken out of an earlier one first.
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        ViewGroup frame = (ViewGroup) view;
        frame.removeAllViews();
        frame.addView(expressView, new FrameLayout.LayoutParams(-1, -1));
    }
}
