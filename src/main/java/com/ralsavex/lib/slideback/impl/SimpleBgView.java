/*
 * Draws a content view under a page being slid away, shifting the content and darkening it as the
 * slide progresses. A caller attaches the content with setContentView, which holds it only weakly,
 * and reports each slide step through onScroll. dispatchDraw then uses the stored clip width and
 * progress to draw the uncovered strip of content, offset by a fraction of the width read from
 * SlideBackConfig, and then a black shade whose opacity falls as progress rises. Several methods
 * first ask PatchProxy and skip their body when it reports the call handled.
 */
package com.ralsavex.lib.slideback.impl;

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

import java.lang.ref.WeakReference;

public class SimpleBgView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this view does not keep the content alive; getContentView gives null before
     * setContentView or once the view is collected.
     */
    private WeakReference<View> contentViewRef;
    /**
     * 0 when nothing has slid and 1 when the offset equals the sliding view's width; only onScroll
     * sets it.
     */
    private float slideProgress;
    private int clipWidth;
    float translateX;
    private Paint bgPaint = new Paint();

    public SimpleBgView(Context context) {
        super(context);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(0);
        slideProgress = 0f;
        translateX = -1;
    }

    public SimpleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(0);
        slideProgress = 0f;
        translateX = -1;
    }

    public SimpleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(0);
        slideProgress = 0f;
        translateX = -1;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20412, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        if (getContentView() == null) {
            return;
        }
        // 位移
        float percent = getInPercent();
        // With width 1080 and inPercent 0.2, progress 0 gives 216, 0.5 gives 108 and 1 gives 0, so
        // the content eases in from a fifth of the width until it sits flush.
        translateX = getMeasuredWidth() * (percent) * (1 - slideProgress);
        // Limits drawing to the strip from the left edge to the slid distance, the area onScroll
        // reports as uncovered.
        canvas.clipRect(0, 0, clipWidth, getMeasuredHeight());

        canvas.save();
        // 位移 让内容始终出现在窗口中。
        canvas.translate(-translateX, 0);
        // The content is forced visible because a hidden view renders nothing when drawn here.
        if (getContentView().getVisibility() != View.VISIBLE) {
            getContentView().setVisibility(View.VISIBLE);
        }
        getContentView().draw(canvas);
        canvas.restore();

        // 绘制阴影
        drawShade(canvas);

        drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        // 边缘阴影暂不绘制
    }

    /**
     * 绘制阴影
     */
    private void drawShade(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20413, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Alpha falls linearly with progress: 0 gives 130, 0.5 gives 65, and 1 gives fully
        // transparent.
        bgPaint.setAlpha(130 - (int) (slideProgress * 130));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20411, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
    }

    private View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20410, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return contentViewRef == null ? null : contentViewRef.get();
    }

    public SimpleBgView setContentView(View view) {
        this.contentViewRef = new WeakReference<>(view);
        return this;
    }

    /**
     * Told while the top page slides: distance is its offset, so the content shows up to it and
     * the progress is that offset over the sliding view's width.
     */
    public void onScroll(View slideView, int distance, int rate) {
        // The absolute value makes a negative offset give the same clip width as a positive one.
        this.clipWidth = Math.abs(distance);
        this.slideProgress = clipWidth * 1.0f / slideView.getWidth();
    }

    /**
     * 获取动画滑动的开始x坐标百分比
     */
    private float getInPercent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20415, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }
        return SlideBackConfig.getInstance().getInPercent();
    }
}
