/*
 * Keeps an activity's content usable while the soft keyboard is open by resizing the first child
 * of android.R.id.content. A global layout listener on that child compares the window's visible
 * height with the content height on each layout pass. When the difference looks like a keyboard,
 * or any overlap in multi-window mode, it sets an explicit height; otherwise it goes back to
 * MATCH_PARENT. The listener stays registered until detach is called.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightWatcher {

    /**
     * Must be FrameLayout.LayoutParams, because the child sits in the content FrameLayout;
     * setContentHeight writes heights into this object.
     */
    public FrameLayout.LayoutParams contentParams;

    public View contentView;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public int statusBarHeight;

    //上次记录的可见区域高度
    public int lastVisibleHeight;

    /**
     * If the content frame has no child yet, the constructor returns before registering anything,
     * so layoutListener stays null and detach does nothing. Build it after setContentView.
     */
    public KeyboardHeightWatcher(Activity activity) {
        statusBarHeight = 0;
        lastVisibleHeight = 0;
        statusBarHeight = getStatusBarHeight(activity);
        final FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        if (contentView == null) {
            return;
        }
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutListener = () -> handleLayoutChange(content, activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static int getStatusBarHeight(Activity activity) {
        return getDimenPixelSize(activity, "status_bar_height");
    }

    public static KeyboardHeightWatcher attach(Activity activity) {
        return new KeyboardHeightWatcher(activity);
    }

    /**
     * The name is looked up among the Android framework's own dimen resources, not the app's.
     */
    public static int getDimenPixelSize(Context activity, String id) {
        int identifier = activity.getResources().getIdentifier(id, "dimen", "android");
        return activity.getResources().getDimensionPixelSize(identifier);
    }
    //移除布局监听
    public void detach() {
        try {
            if (layoutListener != null) {
                if (contentView != null && contentView.getViewTreeObserver() != null) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        } catch (Exception e) {

        }
    }


    public final int getVisibleHeight() {
        final Rect r = new Rect();
        // The visible display frame excludes whatever the keyboard covers, so its height shrinks
        // while the keyboard is shown.
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
    //根据键盘的显示隐藏变化，设置内容高度
    public final void setContentHeight(int value) {
        // Layout is requested only on a real change, so each resize does not trigger another
        // identical layout pass.
        if (contentParams.height != value) {
            contentParams.height = value;
            contentView.requestLayout();
        }
    }

    private void handleLayoutChange(FrameLayout content, Activity activity) {
        //获取整个界面的高度
        content.getRootView().getHeight();
        //获取显示区域
        int contentHeight = content.getHeight();
        //获取可见区域的高度
        int diff = getVisibleHeight();
        // lastVisibleHeight holds the last visible height, so the work runs only when that height
        // changes.
        if (diff != lastVisibleHeight) {
            lastVisibleHeight = diff;
            //获取键盘高度
            diff = contentHeight - diff;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                //分屏显示模式
                if (diff > 0) {
                    setContentHeight(contentHeight - diff);
                } else {
                    setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                //高度差超过内容区域的四分之一时视为虚拟键盘弹出
                if (diff > contentHeight / 4) {
                    if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                        setContentHeight(contentHeight - diff + statusBarHeight);
                    } else {
                        setContentHeight(contentHeight - diff);
                    }
                } else {
                    setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }
}
