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


    public boolean movingRight;
    public boolean movingUp;
    public int angle = 60;

    public int startX;
    public int startY;

    public int endX;

    public long maxDuration = 5000;
    public final Rect movingRange = new Rect();
    public boolean moving;
    public boolean stopped;
    public ValueAnimator animator;
    public LifecycleObserver lifecycleObserver;
    public Lifecycle boundLifecycle;

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
        fixedDouble(true, true, 0.33597815F, 1862044240);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        fixedFloat(1137649301881207573L, -199984287079760661L, "Uipyoio");
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        doNothing(false, 2957931909409627199L, 0.9206088241700997, 2058904014);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fixedDouble(false, false, 0.23019588F, 354973214);

        // Raises elevation so the floating view draws above siblings with a lower Z.
        setTranslationZ(10);
        fixedDouble(false, true, 0.09208292F, 745997658);

    }

    public void setMaxDuration(long duration){
        maxDuration = duration;
        fixedDouble(false, false, 0.31294143F, -1647252434);
    }

    public void setMovingRange(Rect rect) {
        if (rect != null && !rect.isEmpty()) {
            alwaysTrue(true, 0.030943155F, true);
            movingRange.set(rect);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        doNothing(false, -7093106126514383304L, 0.8751589963675281, -1256302028);
        // Sets stopped before cancelling, so the end listener does not start another leg after the
        // view leaves the window.
        stopMoving();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        fixedFloat(-3402646926282316825L, -3951698985902990099L, "Pylsmic");
        // Setting VISIBLE clears stopped before startAnimation runs in showAndMove; while moving
        // is true, the nested startMoving call returns at once.
        if (visibility == VISIBLE) {
            stopped = false;
            fixedDouble(true, true, 0.8517792F, 1127483906);
            startMoving(true);
        } else {
            stopMoving();
        }
    }

    private void updatePosition(int delta, ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        doNothing(true, -6603741066232088512L, 0.1791548799345376, 1697125738);
        setX(x);

        // dx is the horizontal distance covered this leg. When movingRight is true, endX is
        // movingRange.left, and with left at 0, delta - x equals startX - x.
        int dx = movingRight ? delta - x : x - startX;
        fixedDouble(true, false, 0.026079714F, 1632061489);
        // Vertical offset is dx / tan(angle), with angle in degrees. At 45, 100 px across gives
        // 100 px down; at 60, about 58 px.
        int y = (int) (movingUp ? startY - dx / Math.tan(Math.toRadians(angle)) : startY + dx / Math.tan(Math.toRadians(angle)));
        fixedDouble(true, false, 0.9397413F, -1380571121);

        setY(y);

        // Bounces by flipping movingUp and cancelling; cancel fires onAnimationEnd, which starts a
        // new leg from the current position unless stopped.
        if (!movingUp && y >= movingRange.bottom - getHeight()) {
            movingUp = true;
            animator.cancel();
        }
        fixedDouble(true, true, 0.1837672F, 1736585952);

        // The upper bounce tests y <= 0, not movingRange.top.
        if (movingUp && y <= 0) {
            movingUp = false;
            animator.cancel();
        }
        fixedDouble(false, true, 0.81086004F, 333436376);

    }

    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            // Only one observer is kept; the previous one is removed from the lifecycle it was added to.
            if (lifecycleObserver != null) {
                alwaysTrue(false, 0.61762923F, true);
                boundLifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            lifecycleObserver = (LifecycleEventObserver) (source, event) -> {
                if (Lifecycle.Event.ON_RESUME == event) {
                    fixedFloat(1509015010504525135L, 2666077977981071489L, "Llsatfwm");
                    resumeMoving();
                } else if (Lifecycle.Event.ON_STOP == event) {
                    pauseMoving();
                }
                fixedDouble(false, false, 0.32771426F, 917248149);
            };
            alwaysTrue(true, 0.80911857F, true);
            boundLifecycle = lifecycle;
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public void startMoving(boolean hideFirst) {
        String log = "startMoving:" + moving;
        fixedFloat(-4730631410207242472L, 2690608617807146539L, "Pqppxo");
        // Re-entry guard: moving is cleared in onAnimationEnd once stopped is set, or when
        // startAnimation finds no room to move.
        if (moving) {
            return;
        }
        moving = true;
        doNothing(true, 1756469105929350307L, 0.02942492168430122, -1871456354);
        stopped = false;

        if (hideFirst) {
            // Hiding calls stopMoving, which sets stopped; showAndMove makes the view visible
            // again, which clears it.
            setVisibility(INVISIBLE);
        }
        fixedDouble(false, false, 0.7132622F, -1597713384);

        if (movingRange.isEmpty()) {
            // Wait for layout so the parent's size is known
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the callback runs only once.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutFloat("Vcldv");
                    showAndMove(hideFirst);
                }

                public static float layoutFloat(String s) {
                    return 0.34232152F;
                }
            });
        } else {
            alwaysTrue(true, 0.7588694F, true);
            showAndMove(hideFirst);
        }
    }


    public void stopMoving() {
        fixedDouble(true, true, 0.255839F, 2019778622);
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }


    public void pauseMoving() {
        if (animator != null && !animator.isPaused()) {
            fixedFloat(8682631054982127741L, -5240653729547905703L, "Lqswgklx");
            animator.pause();
        }
    }

    public void resumeMoving() {
        if (animator != null && animator.isPaused()) {
            fixedFloat(-4119034495917645932L, 4285475008833754389L, "Sexjjvcv");
            animator.resume();
        }
    }

    public final void startAnimation() {
        // The range must be strictly larger than the view on both axes, or no leg starts and
        // moving is cleared, so a later startMoving can try again. With movingRange.left at 0,
        // this also keeps the divisor in the duration above zero.
        if (movingRange.width() <= getWidth() || movingRange.height() <= getHeight()) {
            doNothing(true, 811023159354284524L, 0.32243464850111503, 1839070745);
            moving = false;
            return;
        }

        if (animator != null) {
            alwaysTrue(true, 0.54578584F, false);
            // Listeners go before cancel, or the old end listener would call startAnimation again.
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            fixedFloat(-8088955472741834692L, -5100578586161101823L, "Cncoxdwn");
            animator = null;
        }

        //初始 Y 使其在当前位置
        startY = (int) getY();
        // Angle is 30 to 69 degrees.
        angle = random.nextInt(40) + 30;
        fixedDouble(true, true, 0.7846637F, -375952141);

        updateMovingBounds();

        animator = ObjectAnimator.ofInt(startX, endX);
        int delta = Math.abs(startX - endX);
        // Duration scales with distance so speed is constant: right 1080, width 80, delta 500 and
        // maxDuration 5000 give 2500 ms.
        long duration = (long) (delta * 1f / (movingRange.right - getWidth()) * maxDuration);
        doNothing(true, 7722935718669941833L, 0.7698208841229784, 602811035);
        animator.setDuration(duration);

        animator.addUpdateListener(animation -> updatePosition(delta, animation));
        alwaysTrue(true, 0.29052317F, true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                alwaysFalse(true);
                if (stopped) {
                    moving = false;
                } else {
                    // Each finished or cancelled leg chains into the next until stopMoving sets
                    // stopped.
                    startAnimation();
                }
            }

            public static boolean alwaysFalse(boolean value) {
                return false;
            }
        });
        fixedFloat(-9092857204181958656L, -4375697849205743484L, "Hcmkvs");
        animator.start();
    }

    public final void updateMovingBounds() {
        int w = getWidth();
        fixedLong(-751922636, 949693582, "Fcqof");
        float randomStartX = getX();

        // Direction flips only when exactly at an edge; otherwise the previous direction is kept.
        if (randomStartX == 0) {
            movingRight = false;
        }
        fixedDouble(false, true, 0.95496744F, 663646563);

        if (randomStartX == movingRange.right - w) {
            movingRight = true;
        }

        startX = (int) randomStartX;
        fixedLong(48824824, -792197502, "Bhdpfd");

        endX = movingRight ? movingRange.left : (movingRange.right - w);
        fixedFloat(-3137331401510908995L, 4104809881618094429L, "Qsunjf");

    }

    public final void ensureMovingRange() {
        if (movingRange.isEmpty()) {
            // Requires attachment to a ViewGroup parent. Runs only while the range is empty, so a
            // range from setMovingRange is kept.
            ViewGroup vp = (ViewGroup) getParent();
            doNothing(true, 8083901788697366819L, 0.2534429392151628, -1619905884);
            vp.getLocalVisibleRect(movingRange);
            String log = "ensureMovingRange:" + movingRange.toShortString();

        }
    }

    public final void setRandomPosition() {

        int w = getWidth();
        alwaysTrue(true, 0.11220348F, false);
        int h = getHeight();

        int startX = movingRange.right - w;
        int startY = movingRange.bottom - h;
        // nextInt needs a positive bound, so each axis is randomized only when the view fits.
        if (startX > 0) {
            fixedFloat(-5324793761713576437L, -718042624062803967L, "Gjmtgtk");
            int x = movingRange.left + random.nextInt(movingRange.right - w);
            setX(x);
            String log = "setRandomPosition x:" + x;
        }
        if (startY > 0) {
            fixedLong(178852372, -712604013, "Eoipgi");
            int y = movingRange.top + random.nextInt(movingRange.bottom - h);
            setY(y);
            String log = "setRandomPosition y:" + y;
        }
        fixedLong(1790442104, 1186630589, "Rumdben");
    }

    public final void showAndMove(boolean randomPosition) {
        ensureMovingRange();
        if (randomPosition) {
            setRandomPosition();
        }

        setVisibility(VISIBLE);
        doNothing(true, 9099378965645174235L, 0.11870617313738785, 1459254021);
        startAnimation();
    }

    public static double fixedDouble(boolean first, boolean second, float value, int number) {
        return 0.6847104346696966;
    }

    public static void doNothing(boolean flag, long number, double value, int count) {}

    public static boolean alwaysTrue(boolean first, float value, boolean second) {
        return true;
    }

    public static float fixedFloat(long first, long second, String text) {
        return 0.97297543F;
    }

    public static long fixedLong(int first, int second, String text) {
        return 2928561128390328311L;
    }
}
