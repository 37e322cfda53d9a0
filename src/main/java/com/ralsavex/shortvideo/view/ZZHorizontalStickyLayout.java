/*
 * Keeps a horizontal RecyclerView inside a strip with a blank header before it and a text footer
 * after it, each maxWidth wide, resting scrolled by maxWidth so only the list shows. As
 * nested-scrolling parent it slides itself by half of each drag once the list cannot scroll
 * further right, revealing the footer. When the nested scroll stops it starts a
 * ScrollBackAnimation toward rest and calls the PullFooterListener if the footer was pulled past
 * one and a half widths. The shared scrollLocked flag blocks list touches and new nested scrolls
 * while that animation runs, and dispatchTouchEvent stops ancestors below a ViewPager from
 * intercepting horizontal drags.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

public class ZZHorizontalStickyLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Methods that call PatchProxy.proxy with this field first ask it for a replacement; when the
     * returned result reports isSupported, they return that result and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance's constructor rewrites it and the inner animation reads it through
     * the class; it is both the header and footer width and the resting scroll offset that hides
     * the header.
     */
    public static int maxWidth;

    private View headerView;
    private TextView footerView;

    private RecyclerView recyclerView;

    private NestedScrollingParentHelper scrollHelper;
    /**
     * True from the moment a ScrollBackAnimation is built until its last frame; while set, the
     * list's touch listener consumes events and onStartNestedScroll refuses nested scrolls.
     */
    private boolean scrollLocked;
    private float downX;
    private float downY;
    private PullFooterListener mPullFooterListener;

    public interface PullFooterListener {
        void onPullFooter(ZZHorizontalStickyLayout layout);
    }

    public void setPullFooterListener(PullFooterListener listener) {
        mPullFooterListener = listener;
    }

    public ZZHorizontalStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new View(context);
        headerView.setBackgroundColor(Color.WHITE);

        footerView = new TextView(context);
        footerView.setText("继续滑动\n进入详情");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        footerView.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextSub));
        footerView.setBackgroundColor(Color.WHITE);

        maxWidth = dpToPx(context, 64);

        scrollHelper = new NestedScrollingParentHelper(this);
    }


    private int dpToPx(Context context, float dpVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, this, changeQuickRedirect, false, 36135, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Rounds to the nearest pixel: at density 2.75, 64 dp gives 176.5, which the cast
        // truncates to 176.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    // 横向滑动时禁止外层父布局拦截事件，直到遇到ViewPager为止
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 36128, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        float x = ev.getX();
        float y = ev.getY();
        // Action codes 0, 2, 1 and 3 are MotionEvent's DOWN, MOVE, UP and CANCEL.
        if (ev.getAction() == 0) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == 2) {
            float xDiff = x - downX;
            float yDiff = y - downY;
            // Only a move that has gone farther sideways than vertically since the press turns on
            // the lock; a mostly vertical move changes nothing.
            if (Math.abs(xDiff) > Math.abs(yDiff)) {
                ViewParent parent = this;
                while (true) {
                    parent = parent.getParent();
                    if (!(parent instanceof ViewPager)) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        break;
                    }
                }
            }
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
            // Releasing the lock on UP or CANCEL lets ancestors intercept the next gesture again.
            ViewParent parent = this;
            while (true) {
                parent = parent.getParent();
                if (!(parent instanceof ViewPager)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        // Header, footer and touch lock are set up only when the first inflated child is a
        // RecyclerView; otherwise only the orientation changes.
        if (getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
            final LayoutParams lp = new LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // The header goes before the list and the footer after it, sharing one maxWidth-wide
            // layout; scrolling by maxWidth then pushes the header just past the left edge so the
            // list starts at the visible left.
            addView(headerView, 0, lp);
            addView(footerView, getChildCount(), lp);
            scrollBy(maxWidth, 0);

            recyclerView.setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 36136, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Returning true while the snap-back animation runs consumes the touch, so the
                    // list does not scroll under it.
                    return ZZHorizontalStickyLayout.this.scrollLocked;
                }
            });
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 36129, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (recyclerView != null) {
            // Makes the list as wide as this layout so it fills the view with header and footer
            // outside it; the width is set after super.onMeasure, so it takes effect from the next
            // measure pass.
            recyclerView.getLayoutParams().width = getMeasuredWidth();
        }
    }


    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (target instanceof RecyclerView) && !scrollLocked;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (PatchProxy.proxy(new Object[]{child, target, new Integer(axes)}, this, changeQuickRedirect, false, 36130, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 36132, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            // Only the direct parent is told here, unlike dispatchTouchEvent, which walks up to a
            // ViewPager.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        log("wjc", "onNestedPreScroll#dx:" + dx + ",dy" + dy + "=======getScrollX:" + getScrollX() + "==========canScrollHorizontally:" + target.canScrollHorizontally(-1));

        // hiddenRight means dragging back while the footer shows and the list is at its right end;
        // showRight means dragging further past the list's right end.
        final boolean hiddenRight = dx < 0 && getScrollX() > maxWidth && !target.canScrollHorizontally(1);
        final boolean showRight = dx > 0 && !ViewCompat.canScrollHorizontally(target, 1);

        log("wjc", "onNestedPreScroll#---hiddenLeft:false,showLeft:false,hiddenRight:" + hiddenRight + ",showRight:" + showRight);

        if (hiddenRight || showRight) {
            // The layout moves half the finger distance for a stretchy feel, yet all of dx is
            // marked consumed so the list does not scroll as well; dx 40 moves the layout 20 px.
            scrollBy(dx / 2, 0);
            consumed[0] = dx;
        }
        // A forward drag on a list sitting at its start is snapped back to rest, so the footer
        // stays hidden in that case.
        if (dx > 0 && getScrollX() > maxWidth && !ViewCompat.canScrollHorizontally(target, -1)) {
            scrollTo(maxWidth, 0);
        }
        // A back drag that halving carried below maxWidth is snapped to rest, so the header is not
        // shown this way: with rest 192 and scroll 200, dx -20 scrolls to 190 and is reset to 192.
        if (dx < 0 && getScrollX() < maxWidth && !ViewCompat.canScrollHorizontally(target, 1)) {
            scrollTo(maxWidth, 0);
        }
    }


    public void onStopNestedScroll(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 36131, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollHelper.onStopNestedScroll(target);
        // The animation runs over later frames, so the threshold check below still sees the
        // released position; with maxWidth 192 the layout must be past 288 to call the listener.
        if (maxWidth != getScrollX()) {
            startAnimation(new ScrollBackAnimation());
        }

        log("wjc", "onStopNestedScroll #maxWidth:" + maxWidth + ",getScrollX:" + getScrollX());

        if (getScrollX() > maxWidth + maxWidth / 2) {
            if (mPullFooterListener != null) {
                mPullFooterListener.onPullFooter(this);
            }
        }

    }

    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 36134, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps every scroll, including scrollBy, which goes through scrollTo, to 0..2×maxWidth:
        // 0 shows the header fully and 2×maxWidth shows the footer fully.
        if (x < 0) {
            x = 0;
        } else if (x > maxWidth * 2) {
            x = maxWidth * 2;
        }
        super.scrollTo(x, y);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 36133, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        log("wjc", "onNestedPreFling#getScrollX:" + getScrollX());
        // Consuming the fling while the layout is off its rest offset keeps the list from flinging
        // during the snap-back.
        if (getScrollX() != maxWidth) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Eases the scroll offset back to maxWidth over 300 ms and holds scrollLocked for its whole
     * run.
     */
    public class ScrollBackAnimation extends Animation {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ScrollBackAnimation() {
            scrollLocked = true;
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, 36138, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }

        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 36137, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each frame moves a fraction of the remaining distance, not of the starting one: from
            // 256 toward 192 at time 0.25 it moves 16 px; at time 1 it covers what is left and
            // lands on maxWidth.
            scrollBy((int) ((((float) ZZHorizontalStickyLayout.maxWidth) - ((float) getScrollX())) * interpolatedTime), 0);
            log("wjc", "applyTransformation#interpolatedTime:" + interpolatedTime + ",---->" + ((int) ((((float) maxWidth) - ((float) getScrollX())) * interpolatedTime)));
            if (interpolatedTime == 1.0f) {
                // Unlocking only on the final frame keeps touches and nested scrolls blocked until
                // the layout is back at rest.
                scrollLocked = false;
            }
        }
    }

    public void log(String tag, String msg) {
    }


}
