/*
 * Draws a weakly held content view behind this layout's children, showing it only in a strip as
 * wide as the current slide distance. The content is shifted left for a parallax effect, and a
 * black shade fades as the slide proceeds. onScroll stores the revealed width and progress, and
 * dispatchDraw reads them on the next draw. When no content view is held, or it has been
 * collected, only the children are drawn.
 */
package com.ralsavex.base.page.lib.impl;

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
import com.ralsavex.hunter.support.page.slideback.base.ScrollListener;
import com.ralsavex.lib.slideback.config.SlideBackConfig;

import java.lang.ref.WeakReference;

/**
 * Description: 基础背景图层
 */
public class SimpleBgView extends FrameLayout implements ScrollListener {
    /**
     * 需要绘制内容的视图
     */
    private WeakReference<View> contentRef;

    private Paint shadePaint = new Paint();

    /**
     * 绘制区域的剪切宽度
     */
    private int clipWidth;

    /*页面滑动百分比*/
    private float slideProgress;

    /*随滑动距离变化的偏移量*/
    private float shadowOffset;

    /**
     * 显示内容的偏移量
     */
    float contentOffset;

    public SimpleBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadePaint.setColor(Color.BLACK);
        shadePaint.setAlpha(0);
        slideProgress = 0f;
        // -1 is the value until dispatchDraw first computes an offset, which happens each time a
        // content view is drawn.
        contentOffset = -1f;
    }

    public SimpleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.BLACK);
        shadePaint.setAlpha(0);
        slideProgress = 0f;
        contentOffset = -1f;
    }

    public SimpleBgView(Context context) {
        super(context);
        shadePaint.setColor(Color.BLACK);
        shadePaint.setAlpha(0);
        slideProgress = 0f;
        contentOffset = -1f;
    }

    /**
     * 绘制其下一层的中间层
     */
    private void drawOverlay(Canvas canvas) {

    }

    /**
     * 绘制阴影
     */
    private void drawShade(Canvas canvas){
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 327, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Alpha falls linearly from 130 at progress 0 to 0 at progress 1. At progress 0.25 it is
        // 130 - (int) 32.5 = 98. The clip set in dispatchDraw limits this full-size rect to the
        // revealed strip.
        shadePaint.setAlpha(130 - (int) (130 * slideProgress));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), shadePaint);

    }

    /**
     * 获取需要绘制的内容视图
     */
    private View getContentView() {
        // If PatchProxy reports this call as handled by a patch, the patch result is returned and
        // the body below is skipped. Every method in this class that starts with PatchProxy
        // follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return contentRef == null ? null : contentRef.get();
    }

    /**
     * 获取下层页面显示百分比
     */
    private float getInPercent(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 329, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return SlideBackConfig.getInstance().getInPercent();
    }

    /**
     * 只能内部调用
     */
    SimpleBgView setContentView(View contentView){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 323, new Class[]{View.class}, SimpleBgView.class);
        if (result.isSupported) {
            return (SimpleBgView) result.result;
        }
        // Held weakly so this layer does not keep the content view alive. Returns this for
        // chaining.
        this.contentRef = new WeakReference<>(contentView);
        return this;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 326, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Children are drawn first, so the content view and shade paint over them. Example: width
        // 1000, in-percent 0.3 and progress 0.25 give contentOffset = 1000 * 0.3 * 0.75 = 225, and
        // at progress 1 the offset is 0.
        super.dispatchDraw(canvas);

        //不需要绘制下层视图
        if(getContentView() == null){
            return;
        }

        //显示内容向下层偏移
        contentOffset = getMeasuredWidth() * getInPercent() * (1 - slideProgress);

        //剪切绘制区域
        canvas.clipRect(0, 0, clipWidth, getMeasuredHeight());

        //保存画布状态
        canvas.save();

        //画布向左偏移contentOffset
        canvas.translate(-contentOffset, 0);

        //绘制时,要保证目标视图可绘制
        if (getContentView().getVisibility() != View.VISIBLE) {
            // The clip was applied before save(), so it outlives restore() and also bounds the
            // shade. Forcing VISIBLE changes the content view's own state, and that state stays
            // after this draw.
            getContentView().setVisibility(View.VISIBLE);
        }
        getContentView().draw(canvas);

        //恢复画布
        canvas.restore();

        //绘制阴影
        drawShade(canvas);

        //绘制其它视图
        drawOverlay(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 325, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.draw(canvas);
    }

    @Override
    public void onScroll(View scrolledSlideView, int scrollState, int scrollPercent) {
        if(PatchProxy.proxy(new Object[]{scrolledSlideView, new Integer(scrollState), new Integer(scrollPercent)}, this, changeQuickRedirect, false, 328, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        clipWidth = Math.abs(scrollState);
        // Only the magnitude of scrollState is used, as the revealed width. Progress is that width
        // over the slid view's width, e.g. |-250| / 1000 = 0.25.
        slideProgress = clipWidth * 1.0f / scrolledSlideView.getWidth();
        shadowOffset = clipWidth - 40;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
