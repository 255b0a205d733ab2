/*
 * Makes a FrameLayout drift across a rectangle in its parent, bouncing off the edges in straight
 * diagonal legs. startMoving marks the view as moving, waits for layout if no range is known, then
 * showAndMove fills the range from the parent, can place the view at random, shows it and calls
 * startAnimation. Each leg is one ValueAnimator on x; its update listener derives y from the
 * angle, and its end listener starts the next leg until stopMoving sets stopped. bindLifecycle
 * pauses the animator on ON_STOP and resumes it on ON_RESUME.
 */
package vip.qqf.common_library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import java.util.Random;

public class QfqFloatLayout extends FrameLayout {

    public final Random random = new Random();


    /**
     * When true the leg ends at movingRange.left, otherwise at movingRange.right minus the width;
     * updateMovingBounds flips it only when x sits exactly on one of those edges.
     */
    public boolean movingRight;
    public boolean movingUp;
    /**
     * Degrees, chosen again for each leg in 30..69; vertical travel equals horizontal travel
     * divided by tan(angle), so larger angles give flatter paths.
     */
    public int angle = 60;

    public int startX;
    public int startY;

    public int endX;

    public long maxDuration = 5000;
    /**
     * Parent coordinates; stays empty until setMovingRange or the first showAndMove copies the
     * parent's visible rect.
     */
    public final Rect movingRange = new Rect();
    public boolean moving;
    public boolean stopped;
    public ValueAnimator animator;
    public LifecycleObserver lifecycleObserver;
    public Lifecycle boundLifecycle;

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Lifts the view above siblings with a lower z so it draws on top of them.
        setTranslationZ(10);

    }

    public void setMaxDuration(long duration){
        maxDuration = duration;
    }

    public void setMovingRange(Rect rect) {
        // A null or empty rect is ignored and the previous range is kept.
        if (rect != null && !rect.isEmpty()) {
            movingRange.set(rect);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMoving();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Calls made from startMoving and showAndMove land here too; startMoving then returns at
        // once because moving is already true.
        if (visibility == VISIBLE) {
            stopped = false;
            startMoving(true);
        } else {
            stopMoving();
        }
    }

    private void updatePosition(int delta, ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        setX(x);

        // dx is the horizontal distance covered in this leg; with movingRight and left at 0, delta
        // equals startX, so startX 400 and x 300 give dx 100.
        int dx = movingRight ? delta - x : x - startX;
        // With angle 45, tan is 1, so dx 100 moves y by 100 from startY; with angle 60 it moves
        // about 57.
        int y = (int) (movingUp ? startY - dx / Math.tan(Math.toRadians(angle)) : startY + dx / Math.tan(Math.toRadians(angle)));

        setY(y);

        // Cancelling fires onAnimationEnd, which begins a new leg from the current position with
        // the vertical direction flipped and the same horizontal target.
        if (!movingUp && y >= movingRange.bottom - getHeight()) {
            movingUp = true;
            animator.cancel();
        }

        if (movingUp && y <= 0) {
            movingUp = false;
            animator.cancel();
        }

    }

    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            // Only one observer is kept; the previous one is removed from the lifecycle it was added to.
            if (lifecycleObserver != null) {
                boundLifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            lifecycleObserver = (LifecycleEventObserver) (source, event) -> {
                if (Lifecycle.Event.ON_RESUME == event) {
                    resumeMoving();
                } else if (Lifecycle.Event.ON_STOP == event) {
                    pauseMoving();
                }
            };
            boundLifecycle = lifecycle;
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public void startMoving(boolean hideFirst) {
        // Re-entry guard: moving is cleared in onAnimationEnd once stopped is set, or when
        // startAnimation finds no room to move.
        if (moving) {
            return;
        }
        moving = true;
        stopped = false;

        if (hideFirst) {
            // Goes through the overridden setVisibility, so stopMoving sets stopped; showAndMove
            // later clears it again by setting VISIBLE.
            setVisibility(INVISIBLE);
        }

        if (movingRange.isEmpty()) {
            // Wait for layout so the parent's size is known
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: the listener is removed on its first callback so showAndMove runs
                    // once.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showAndMove(hideFirst);
                }
            });
        } else {
            showAndMove(hideFirst);
        }
    }


    public void stopMoving() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }


    public void pauseMoving() {
        if (animator != null && !animator.isPaused()) {
            animator.pause();
        }
    }

    public void resumeMoving() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public final void startAnimation() {
        // The range must be strictly larger than the view on both axes, or no leg starts and
        // moving is cleared, so a later startMoving can try again. With movingRange.left at 0,
        // this also keeps the divisor in the duration above zero.
        if (movingRange.width() <= getWidth() || movingRange.height() <= getHeight()) {
            moving = false;
            return;
        }

        if (animator != null) {
            // Listeners are dropped before cancel, so the old animator's onAnimationEnd cannot
            // start a second chain of legs.
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }

        //初始 Y 使其在当前位置
        startY = (int) getY();
        angle = random.nextInt(40) + 30;

        updateMovingBounds();

        animator = ObjectAnimator.ofInt(startX, endX);
        int delta = Math.abs(startX - endX);
        // A full sweep of the range takes maxDuration; range right 1080, width 80, delta 500 gives
        // 500 / 1000 × 5000 = 2500 ms.
        long duration = (long) (delta * 1f / (movingRange.right - getWidth()) * maxDuration);
        animator.setDuration(duration);

        animator.addUpdateListener(animation -> updatePosition(delta, animation));
        // Runs on both natural end and cancel, so a leg ends either at the horizontal edge or at a
        // vertical bounce.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (stopped) {
                    moving = false;
                } else {
                    startAnimation();
                }
            }
        });
        animator.start();
    }

    public final void updateMovingBounds() {
        int w = getWidth();
        float currentX = getX();

        // Exact float comparisons: only a leg that reached endX flips the horizontal direction.
        if (currentX == 0) {
            movingRight = false;
        }

        if (currentX == movingRange.right - w) {
            movingRight = true;
        }

        startX = (int) currentX;

        endX = movingRight ? movingRange.left : (movingRange.right - w);

    }

    public final void ensureMovingRange() {
        if (movingRange.isEmpty()) {
            ViewGroup vp = (ViewGroup) getParent();
            vp.getLocalVisibleRect(movingRange);

        }
    }

    public final void setRandomPosition() {

        int w = getWidth();
        int h = getHeight();

        // These locals shadow the startX and startY fields and leave them unchanged.
        int startX = movingRange.right - w;
        int startY = movingRange.bottom - h;
        if (startX > 0) {
            // The guard keeps the nextInt bound positive; the view's left edge lands in left to
            // left + right − w − 1.
            int x = movingRange.left + random.nextInt(movingRange.right - w);
            setX(x);
        }
        if (startY > 0) {
            int y = movingRange.top + random.nextInt(movingRange.bottom - h);
            setY(y);
        }
    }

    public final void showAndMove(boolean randomPosition) {
        // Needs a parent; the range is copied only when still empty.
        ensureMovingRange();
        if (randomPosition) {
            setRandomPosition();
        }

        setVisibility(VISIBLE);
        startAnimation();
    }
}
