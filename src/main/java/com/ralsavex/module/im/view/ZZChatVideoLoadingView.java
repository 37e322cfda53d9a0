/*
 * Implements a custom view that draws either a centered play icon or a circular loading indicator
 * for a chat video, switched by an integer state. In the loading state, onDraw fills a pie slice
 * swept clockwise from the top in proportion to the loading fraction and strokes a ring just
 * outside it. The drawn size comes from viewSize, or the smaller measured side when that is 0.
 * updateArcBounds recalculates the slice rectangle whenever the measurement, size or ring width
 * changes. The play bitmap is decoded and scaled lazily and cached until it is recycled.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * Description : 自定义View，展示播放按钮和加载进度
 */

@NBSInstrumented
public class ZZChatVideoLoadingView extends View {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ring width used whenever circleWidth is left at 0: 2dp converted to pixels once per process.
     */
    private static final int defaultCircleWidth = ServiceLocator.dimens().dp2px(2.0F);

    /**
     * 1：展示播放按钮，2：展示加载进度
     */
    private int state = 1;

    private Bitmap playableBitmap;

    /**
     * VIEW的尺寸，为0时取测量宽高中的较小值
     */
    private int viewSize = 0;

    /**
     * 圆环宽度
     */
    private int circleWidth = 0;

    /**
     * 加载百分比
     */
    private float loadingPercent;

    /**
     * 圆环的矩形区域
     */
    RectF arcBounds;

    /**
     * One Paint is shared by both drawing states; onDraw switches its style before each shape.
     */
    private Paint paint;

    public ZZChatVideoLoadingView(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public ZZChatVideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Size and ring width come from the layout attributes, with 0 meaning use the defaults
        // above.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ZZChatVideoLoadingView);
            setViewSize(ta.getDimensionPixelOffset(R.styleable.ZZChatVideoLoadingView_viewSize, 0));
            setCircleWidth(ta.getDimensionPixelOffset(R.styleable.ZZChatVideoLoadingView_circleWidth, 0));
            ta.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    /**
     * Builds a square around the content center whose radius is half the size minus twice the ring
     * width: size 100 and ring 4 give radius 42, so a center at 60 yields bounds from 18 to 102.
     */
    private void updateArcBounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26016, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int rightX = getCenterX();
        int rightY = getCenterY();

        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        int circleRadius = getViewSize() / 2 - getCircleWidth() * 2;
        arcBounds.set(rightX - circleRadius, rightY - circleRadius, rightX + circleRadius, rightY + circleRadius);
    }

    private int getCenterX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26019, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The center accounts for asymmetric padding: width 120 with left padding 10 and right 0
        // gives (120 + 10 - 0) / 2 = 65.
        return (getMeasuredWidth() + getPaddingLeft() - getPaddingRight()) / 2;
    }

    private int getCenterY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26020, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return (getMeasuredHeight() + getPaddingTop() - getPaddingBottom()) / 2;
    }

    private Bitmap getPlayableBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26021, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        // The decoded icon is reused across draws and decoded again only when missing or recycled.
        if (playableBitmap == null
                || playableBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = options.outWidth = getViewSize();
            Bitmap decoded = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_chat_video_play, options);
            int size = getViewSize();
            // When the size is 0, as before measurement with no explicit size, the decoded bitmap
            // is used unscaled.
            playableBitmap = size > 0 ? Bitmap.createScaledBitmap(decoded, size, size, true) : decoded;
        }
        return playableBitmap;
    }

    public void showLoading() {
        // Only the state changes here; the view is redrawn by the next invalidate, such as the one
        // in setLoadingPercent.
        state = 2;
    }

    public void showPlayIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26014, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The view is invalidated only on an actual change of state.
        if (1 != state) {
            state = 1;
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 26017, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The arc bounds depend on the measured size, so they are recomputed after every measure
        // pass.
        updateArcBounds();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26018, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }


        super.onDraw(canvas);

        int centerX = getCenterX();
        int centerY = getCenterY();
        switch (state) {
            case 1:
                canvas.drawBitmap(getPlayableBitmap(), centerX - getViewSize() / 2, centerY - getViewSize() / 2, paint);
                break;
            case 2:
                paint.setStyle(Paint.Style.FILL);
                int circleRadius = getViewSize() / 2 - getCircleWidth() * 2;
                // The sweep starts at -90 degrees, the top, and goes clockwise: a fraction of 0.25
                // fills a quarter, from 12 to 3 o'clock.
                canvas.drawArc(arcBounds, -90f, getLoadingPercent() * 360f, true, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getCircleWidth());
                // The ring sits one ring width outside the slice: with slice radius 42 and width
                // 4, it is centered at 46 and covers 44 to 48, leaving a gap of 2 around the
                // slice.
                canvas.drawCircle(centerX, centerY, circleRadius + getCircleWidth(), paint);
                break;
            default:
                break;
        }
    }

    /**
     * 设置VIEW的尺寸
     *
     * @param viewSize VIEW的尺寸
     */
    public void setViewSize(int viewSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewSize)}, this, changeQuickRedirect, false, 26012, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.viewSize = viewSize;
        updateArcBounds();
    }

    /**
     * 获取VIEW的尺寸
     *
     * @return VIEW的尺寸
     */
    public int getViewSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26011, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A size of 0 falls back to the smaller measured side, so before measurement both give 0.
        return viewSize == 0 ? Math.min(getMeasuredWidth(), getMeasuredHeight()) : viewSize;
    }

    /**
     * 设置圆环的宽度
     *
     * @param circleWidth 圆环的宽度
     */
    public void setCircleWidth(int circleWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(circleWidth)}, this, changeQuickRedirect, false, 26013, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.circleWidth = circleWidth;
        updateArcBounds();
    }

    /**
     * 获取圆环的宽度
     *
     * @return 圆环的宽度
     */
    public int getCircleWidth() {
        // A width of 0 selects the 2dp default, so an explicit 0 cannot be set.
        return circleWidth == 0 ? defaultCircleWidth : circleWidth;
    }


    /**
     * 设置加载百分比
     *
     * @param loadingPercent 加载百分比 (0～1)
     */
    public void setLoadingPercent(float loadingPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(loadingPercent)}, this, changeQuickRedirect, false, 26015, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The value is stored as is, with no clamping; it is multiplied by 360 to get the sweep
        // angle.
        this.loadingPercent = loadingPercent;
        invalidate();
    }

    /**
     * 获取当前加载百分比(0~1)
     *
     * @return 加载百分比
     */
    public float getLoadingPercent() {
        return loadingPercent;
    }

}
