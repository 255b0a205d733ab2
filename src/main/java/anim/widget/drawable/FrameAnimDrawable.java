/*
 * Wraps an AnimationDrawable loaded from a resource and forwards drawing, bounds, size, alpha and
 * color filter to it. It registers itself as the inner drawable's callback and passes invalidate
 * and schedule requests on to its own callback, so whatever hosts this drawable redraws and times
 * the frames. start must run before the frames advance; stop holds the current frame.
 */
package anim.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * 帧动画 Drawable：播放 animation-list 资源里的各帧
 */
public class FrameAnimDrawable extends Drawable implements Drawable.Callback {
    private final AnimationDrawable frames;

    public FrameAnimDrawable(Resources resources, int animationListRes) {
        frames = (AnimationDrawable) resources.getDrawable(animationListRes, null);
        // Without this callback, the inner animation's frame changes and scheduled steps would
        // never reach the view showing this drawable.
        frames.setCallback(this);
    }

    public void start() {
        // setVisible(true, true) restarts the animation from its first frame before start runs it.
        frames.setVisible(true, true);
        frames.start();
    }

    public void stop() {
        frames.stop();
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The frames draw inside whatever bounds they hold, so each change of bounds is copied to
        // them.
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return frames.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Passes the redraw on to this drawable's own callback, which is what lets the host view
        // show the next frame.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
