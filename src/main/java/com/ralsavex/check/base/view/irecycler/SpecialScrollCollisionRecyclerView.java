/*
 * Keeps horizontal drags inside this RecyclerView. It claims any move whose horizontal distance
 * from the down point is larger than its vertical distance, and it stops the parent from
 * intercepting. Events that reach onTouchEvent also go to a gesture detector, which passes taps
 * and long presses on empty space to optional listeners. Each overridden method first asks
 * PatchProxy and returns that result when it is supported.
 */
package com.ralsavex.check.base.view.irecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRecyclerView;

/**
 * 横向滑动时拦截事件，避免与父容器的滑动冲突
 */
public class SpecialScrollCollisionRecyclerView extends ZZRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Position of the last ACTION_DOWN seen by onInterceptTouchEvent, in this view's coordinates,
     * from which later move deltas are measured.
     */
    int downX;
    int downY;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here.
     */
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2712,
                            new Class[]{MotionEvent.class}, boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // A tap counts as blank only when findChildViewUnder finds no item view at
                    // that point. The tap is reported as consumed either way.
                    boolean isChild = SpecialScrollCollisionRecyclerView.this.findChildViewUnder(e.getX(), e.getY()) != null;
                    if (!isChild && blankListener != null) {
                        blankListener.onBlankClicked(SpecialScrollCollisionRecyclerView.this);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2713,
                            new Class[]{MotionEvent.class}, void.class).isSupported) {
                        return;
                    }
                    super.onLongPress(e);
                    // Uses the same blank test as a single tap but calls the separate long-press
                    // listener.
                    boolean isChild = SpecialScrollCollisionRecyclerView.this.findChildViewUnder(e.getX(), e.getY()) != null;
                    if (!isChild && blankLongListener != null) {
                        blankLongListener.onBlankClicked(SpecialScrollCollisionRecyclerView.this);
                    }
                }
            });

    public SpecialScrollCollisionRecyclerView(Context context) {
        this(context, null);
    }

    public SpecialScrollCollisionRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialScrollCollisionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2710,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) e.getX();
        int y = (int) e.getY();

        int deltaX;
        int deltaY;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = x - downX;
                deltaY = y - downY;
                // Example: a down at (100,100) and a move to (130,110) give |30| > |10|, so the
                // gesture is intercepted. A move to (105,140) is not. Equal distances are not
                // intercepted either.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Stops enclosing containers from taking the rest of this gesture, and
                    // returning true takes it away from the child views.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        // Down events, mostly vertical moves and all other actions get RecyclerView's normal
        // interception.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2711,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The detector's return value is ignored, so RecyclerView's own scrolling still handles
        // every event.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Either listener may be null, in which case that blank gesture is ignored.
     */
    private BlankClickListener blankListener;
    private BlankClickListener blankLongListener;

    public void setBlankListener(BlankClickListener blankListener) {
        this.blankListener = blankListener;
    }

    public void setBlankLongListener(BlankClickListener blankLongListener) {
        this.blankLongListener = blankLongListener;
    }

    public interface BlankClickListener {
        void onBlankClicked(View blank);
    }
}
