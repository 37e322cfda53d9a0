/*
 * Draws the page that lies behind a page being slid away. It keeps a weak reference to a content
 * view, and on each dispatchDraw it draws that view shifted left by a parallax offset, clipped to
 * the strip the slide has uncovered, then lays a black mask over that strip whose alpha falls as
 * the slide goes on. onScroll stores the slide distance and fraction that the next draw reads, so
 * a redraw reflects only the scroll values stored before it.
 */
package com.ralsavex.hunter.support.page.slideback.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.lib.slideback.config.SlideBackConfig;
import com.ralsavex.hunter.support.page.slideback.base.ScrollListener;

import java.lang.ref.WeakReference;

/**
 * <br/> ..Description: 背景页的containerView
 */

public class SimpleBgView extends FrameLayout implements ScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this container does not keep the content view alive; once it is cleared,
     * dispatchDraw draws only the children and skips the content, clip and mask.
     */
    private WeakReference<View> contentRef;
    //由于滑动而使得的背景遮罩的透明度
    private Paint shadowPaint = new Paint();
    private float fadeStart;
    /**
     * Absolute slide distance in pixels from onScroll, used as the width of the clip strip.
     */
    private int scrollDistance;
    /**
     * Fraction of the sliding view's width already slid: 0 at rest, 0.3 after 300 px on a 1000 px
     * view.
     */
    private float slidePercent;
    /**
     * Stays -1 until the first draw that finds a content view.
     */
    float slideOffset;

    public SimpleBgView(Context context) {
        super(context);
        shadowPaint.setColor(Color.BLACK);
        // Alpha starts at 0 so the mask is transparent until drawMask sets it.
        shadowPaint.setAlpha(0);
        slidePercent = 0f;
        slideOffset = -1;
    }

    public SimpleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(0);
        slidePercent = 0f;
        slideOffset = -1;
    }

    public SimpleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(0);
        slidePercent = 0f;
        slideOffset = -1;
    }

    /**
     * 绘制遮罩
     */
    private void drawMask(Canvas canvas) {
        // When the patch proxy reports the call as handled, the method returns without drawing.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14030, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        final int minAlpha = 130;
        // Alpha falls linearly with the slide: 130 at fraction 0, 130 - 65 = 65 at 0.5, and 0 at
        // 1.
        shadowPaint.setAlpha(minAlpha - (int) (minAlpha * slidePercent));
        // The rect covers the whole view, but the clip set in dispatchDraw still holds, so only
        // the uncovered strip is darkened.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), shadowPaint);
    }

    private void drawEdge(Canvas canvas) {
    }

    private View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14027, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns null both before setContentView and after the referenced view has been
        // collected.
        return contentRef == null ? null : contentRef.get();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14029, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        // Children are drawn first through super, so they still appear when there is no content
        // view.
        if (getContentView() == null) return;
        //背景内容的左移距离，随滑动进度增大而减小到0
        slideOffset = getMeasuredWidth() * getInPercent() * (1 - slidePercent);
        //top层view滑动的距离
        canvas.clipRect(0, 0, scrollDistance, getMeasuredHeight());
        // The save comes after the clip, so restore undoes only the translate and the clip stays
        // in force for the mask.
        canvas.save();
        // Worked example: width 1000, in-percent 0.3 and slide fraction 0.5 give an offset of 1000
        // * 0.3 * 0.5 = 150, so the content is drawn 150 px to the left.
        canvas.translate(-slideOffset, 0);
        // A content view that is not visible is made visible here before it is drawn.
        if (getContentView().getVisibility() != View.VISIBLE) {
            getContentView().setVisibility(View.VISIBLE);
        }
        getContentView().draw(canvas);
        canvas.restore();
        drawMask(canvas);
        drawEdge(canvas);
    }

    private float getInPercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14032, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The parallax fraction comes from the shared slide-back config, read again on every draw.
        return SlideBackConfig.getInstance().getInPercent();
    }

    SimpleBgView setContentView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14026, new Class[]{View.class}, SimpleBgView.class);
        if (result.isSupported) {
            return (SimpleBgView) result.result;
        }
        // Replaces any earlier reference and returns this so calls can be chained.
        this.contentRef = new WeakReference<>(view);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14028, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    public void onScroll(View slideView, int distance, int rate) {
        if (PatchProxy.proxy(new Object[]{slideView, new Integer(distance), new Integer(rate)}, this, changeQuickRedirect, false, 14031, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        // Taking the absolute value makes a slide in either direction give a positive width: -300
        // becomes 300.
        this.scrollDistance = Math.abs(distance);
        // Multiplying by 1.0f forces float division.
        this.slidePercent = scrollDistance * 1.0f / slideView.getWidth();
        this.fadeStart = scrollDistance - 40;
    }

}
