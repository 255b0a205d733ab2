/*
 * Builds the overlay view and adds it to the given root. The add runs directly when called on the
 * main thread, and otherwise is posted to the root. The removed flag, set by detach, stops a
 * posted add that runs after detach from attaching a view, so an early detach leaves nothing
 * behind. setType schedules detach through root, so it only has an effect after attach.
 */
package app.sdk.ad.core.widget.loading;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 居中的圆角黑底"转圈+文字"提示，所有视图操作都在UI线程
 */
public class LoadingOverlayImpl implements LoadingOverlay {
    /**
     * Delay before auto-removal for types 2 and 3, i.e. 1.5 seconds.
     */
    private static final long AUTO_HIDE_MS = 1500;
    private ViewGroup root;
    private View view;
    private boolean removed;
    /**
     * Default text, kept when the constructor gets a null or empty message.
     */
    private String message = "加载中";

    /**
     * The public no-argument form always shows the default text.
     */
    public LoadingOverlayImpl() {
    }

    LoadingOverlayImpl(String message) {
        if (message != null && message.length() > 0) {
            this.message = message;
        }
    }

    @Override
    public void attach(final ViewGroup root) {
        this.root = root;
        Runnable add = new Runnable() {
            @Override
            public void run() {
                if (!removed) {
                    view = build(root.getContext());
                    root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            add.run();
        } else {
            root.post(add);
        }
    }

    @Override
    public void setType(int type) {
        // Before attach, root is null and nothing is scheduled; types other than 2 and 3 are
        // ignored.
        if (root != null && (type == 2 || type == 3)) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detach();
                }
            }, AUTO_HIDE_MS);
        }
    }

    void detach() {
        // Set even when the view was never built, so a pending posted add will skip.
        removed = true;
        if (root != null && view != null) {
            root.removeView(view);
            view = null;
        }
    }

    private View build(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * density);
        // ARGB colour: alpha 0xC0 (192 of 255) over black gives a mostly opaque dark box.
        background.setColor(0xC0000000);
        LinearLayout box = new LinearLayout(context);
        box.setBackground(background);
        box.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp. At density 2.0 the padding is 20 px, the spinner 50 px and the corner
        // radius 12 px.
        int padding = (int) (10 * density);
        box.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
        int size = (int) (25 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(16);
        textView.setText(message);
        textView.setPadding(padding / 2, 0, padding / 2, 0);
        box.addView(textView);
        FrameLayout layer = new FrameLayout(context);
        // A clickable full-screen layer consumes touches, so the content underneath cannot be
        // tapped while the overlay is shown.
        layer.setClickable(true);
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layer;
    }
}
