/*
 * Horizontal scroll view that claims every touch from its parent unless touchLocked is set, and
 * after each layout jumps to a start offset read from the origin_x attribute. Only the
 * two-argument constructor reads that attribute; the others leave originX at 0.
 */
package ran1.iq0.gqhwkfapdgi.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.sdk.core.R;

/**
 * 水平滚动视图，拦截触摸事件并禁止父视图拦截
 */
public class QfqHorizontalScrollView extends HorizontalScrollView {
    public QfqHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * 触摸事件是否锁定
     * 锁定时不拦截触摸事件
     */
    public boolean touchLocked;
    /**
     * 原始位移x轴坐标
     */
    public int originX = 0;

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        // The dimension is converted to pixels and truncated to int; it defaults to 0.
        originX = (int) typedArray.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0);
        typedArray.recycle();

    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchLocked) {
            //触摸事件被锁定，不再响应
            return false;
        }
        if (getParent() != null) {
            // 禁止父视图拦截后续触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true intercepts every event, including the initial down, so child views never
        // receive touches while unlocked.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass resets the position, so any user scroll is lost on relayout.
        scrollTo(originX, 0);  //移动到原点
    }
}
