/*
 * Scroll view whose content can be pulled past the top or bottom edge, drawn shifted by an offset,
 * and springs back when released. Touch handling turns finger movement into scrollDelta and
 * requests a redraw; draw adds that delta to overScrollOffset, damped by how close the offset is
 * to maxOverScrollHeight, then translates the canvas. On release springBackTask keeps setting a
 * fixed return speed and redrawing until draw snaps the offset to zero. overScrollBy holds back
 * vertical scrolling while an offset is shown, and pulling only happens at an edge whose flag is
 * enabled.
 */
package com.ralsavex.hunter.bussiness.deposit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZScrollView;

import app.util2.UtilsRegistry;

public class ZZOverScrollView extends ZZScrollView {

    /**
     * When PatchProxy reports a supported result for a method, that method returns the proxy
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent, used to measure how far a drag has
     * gone before taking it over.
     */
    float touchDownY;

    /**
     * 最大过度滚动高度
     */
    private int maxOverScrollHeight;
    /**
     * 最大弹簧回弹速度
     */
    private int maxOverScrollCloseSpeed;
    /**
     * 上一次的Y坐标
     */
    private float lastTouchY;
    /**
     * 移动增量
     */
    private float scrollDelta;
    /**
     * 当前过度滚动的偏移值
     */
    private float overScrollOffset;
    /**
     * 是否在触摸状态
     */
    private boolean isTouching;
    /**
     * 头部是否可以过度滚动
     */
    private boolean overScrollTop;
    /**
     * 底部是否可以过度滚动
     */
    private boolean overScrollBottom;
    /**
     * Reposts itself every 18 ms while the offset is non-zero; each pass sets scrollDelta to the
     * close speed, positive at the bottom and negative at the top, for the next draw to use, and
     * stops once draw has reset the offset to zero.
     */
    private Runnable springBackTask = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5062, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (overScrollOffset == 0) {
                scrollDelta = 0;
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // The redraw runs after this method returns, so the scrollDelta set on the next line
            // is already in place when draw reads it.
            invalidate();
            scrollDelta = isAtBottom() ? maxOverScrollCloseSpeed : -maxOverScrollCloseSpeed;
            postDelayed(this, 18);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    public ZZOverScrollView(Context context) {
        super(context);
        // Defaults are 35 and 170 converted to pixels; the attribute constructor below passes the
        // same numbers through the setters, which convert them in the same way.
        maxOverScrollCloseSpeed = UtilsRegistry.densityUtil.toPixels(35.0F);
        maxOverScrollHeight = UtilsRegistry.densityUtil.toPixels(170.0F);
        overScrollOffset = 0;
    }

    public ZZOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxOverScrollCloseSpeed = UtilsRegistry.densityUtil.toPixels(35.0F);
        maxOverScrollHeight = UtilsRegistry.densityUtil.toPixels(170.0F);
        overScrollOffset = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.over_scroll_view);
        // Styleable indices are 0 close speed, 1 height, 2 bottom flag and 3 top flag; the numbers
        // are read as dp and the setters convert them to pixels.
        setMaxOverScrollHeight(typedArray.getInteger(1, 170));
        setMaxOverScrollCloseSpeed(typedArray.getInteger(0, 35));
        setOverScrollBottom(typedArray.getBoolean(2, false));
        setOverScrollTop(typedArray.getBoolean(3, false));
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5056, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no enabled edge reached, the content draws normally and the offset is left as it
        // is.
        if (!isOverScrolling()) {
            super.draw(canvas);
            return;
        }
        float prevScrollOffset = overScrollOffset;

        // Example with maxOverScrollHeight 170 px: a 10 px finger move adds 10 at offset 0, 5 at
        // offset 85 and nothing at 170; the delta is then cleared so each move counts once.
        if (isTouching) {
            // 触摸过程中，偏移越接近最大过度滚动高度，移动越慢
            overScrollOffset += scrollDelta * (Math.abs(Math.abs(prevScrollOffset) - maxOverScrollHeight) / maxOverScrollHeight);
            scrollDelta = 0;
        } else {
            // 松开手指后，偏移越接近最大过度滚动高度，回弹越快
            overScrollOffset += scrollDelta * (1 - Math.abs(Math.abs(prevScrollOffset) - maxOverScrollHeight) / maxOverScrollHeight);
        }

        // A step that would pass the maximum is discarded, so the offset never exceeds
        // maxOverScrollHeight in either direction.
        if (Math.abs(overScrollOffset) > maxOverScrollHeight) {
            overScrollOffset = prevScrollOffset;
        }

        // At the bottom only negative offsets survive and at the top only positive ones; anything
        // within 0.3 px of zero or on the wrong side snaps to zero, which also ends the
        // spring-back.
        if (isAtBottom() ? overScrollOffset > -0.3 : overScrollOffset < 0.3) {
            overScrollOffset = 0;
        }

        canvas.translate(0, overScrollOffset);

        super.draw(canvas);
    }

    /**
     * 是否过度滚动中
     *
     */
    public boolean isOverScrolling() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5059, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Both edge tests also check their enable flag, so with both flags false this is always
        // false and the view never over-scrolls.
        return isAtTop() || isAtBottom();
    }

    /**
     * 是否处于顶部
     *
     */
    public boolean isAtTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5058, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getScrollY() <= 0 && overScrollTop;
    }

    /**
     * 是否处于底部
     *
     */
    public boolean isAtBottom() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5057, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Example with no padding: a 2000 px child in an 800 px view counts as at the bottom once
        // scrollY reaches 1200.
        return getChildCount() > 0 && getChildAt(0) != null && overScrollBottom && getScrollY() >= getChildAt(0).getHeight() - getHeight() + getPaddingBottom() + getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5052, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Updating lastTouchY here means the first move delta in onTouchEvent after a takeover is
        // measured from the intercepted event.
        lastTouchY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move more than 30 dp from the down point is taken from the children; shorter moves
            // are left to the parent class to decide.
            if (Math.abs(ev.getY() - touchDownY) > UtilsRegistry.densityUtil.toPixels(30.0F)) {
                return true;
            }
        }

        // An exception from the parent class is swallowed and treated as not intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, clampedX ? (byte) 1 : (byte) 0, clampedY ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5054, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5053, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch cancels any pending spring-back, so the finger takes over from the
                // current offset.
                removeCallbacks(springBackTask);
                isTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A delta is recorded only at an enabled edge, and draw uses it up, so scrolling
                // in the middle of the content never builds an offset.
                if (isOverScrolling()) {
                    scrollDelta = event.getY() - lastTouchY;
                    invalidate();
                } else {
                    scrollDelta = 0;
                }
                lastTouchY = event.getY();
                isTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Spring-back starts only when released at an edge; clearing isTouching switches
                // draw to its return formula.
                if (isOverScrolling()) {
                    post(springBackTask);
                }
                lastTouchY = 0;
                isTouching = false;
                break;
        }

        // An exception from the parent touch handling is swallowed and reported as not handled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5055, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Leaving both edges discards any remaining offset so it cannot carry into normal
        // scrolling.
        if (!isOverScrolling()) {
            overScrollOffset = 0;
        }

        // While an offset is shown the vertical delta is passed as 0, so the content does not
        // scroll and shift at the same time.
        return super.overScrollBy(deltaX, overScrollOffset == 0 ? deltaY : 0, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setMaxOverScrollCloseSpeed(int maxOverScrollCloseSpeed) {
        if (PatchProxy.proxy(new Object[]{maxOverScrollCloseSpeed}, this, changeQuickRedirect, false, 5061, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Takes dp and stores pixels; springBackTask uses the stored value as its step per pass.
        this.maxOverScrollCloseSpeed = UtilsRegistry.densityUtil.toPixels(maxOverScrollCloseSpeed);
    }

    public void setMaxOverScrollHeight(int maxOverScrollHeight) {
        if (PatchProxy.proxy(new Object[]{maxOverScrollHeight}, this, changeQuickRedirect, false, 5060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Stores the pixel cap that draw uses for both damping and clamping.
        this.maxOverScrollHeight = UtilsRegistry.densityUtil.toPixels(maxOverScrollHeight);
    }

    /**
     * Enables pulling past the bottom edge; isAtBottom checks this flag.
     */
    public void setOverScrollBottom(boolean overScrollBottom) {
        this.overScrollBottom = overScrollBottom;
    }

    /**
     * Enables pulling past the top edge; isAtTop checks this flag.
     */
    public void setOverScrollTop(boolean overScrollTop) {
        this.overScrollTop = overScrollTop;
    }

}
