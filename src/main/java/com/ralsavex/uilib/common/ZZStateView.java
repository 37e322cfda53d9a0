/*
 * Draws a circular state indicator. onDraw fills a half-transparent black circle sized to the
 * shorter side, then draws either the complete drawable centered, when complete is true, or the
 * progress text centered, when it is false. setComplete, setProgress and setTextSize each store a
 * value and invalidate, so the change shows on the next draw. The constructor reads the drawable,
 * its intrinsic size and the text size from styled attributes. In the layout editor it only marks
 * itself selected and skips attribute reading and paint setup.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util2.UtilsRegistry;

/**
 *
 * 状态指示器：未完成时显示进度文字，完成时显示完成图片
 *
 */
public class ZZStateView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Drawable completeDrawable;

    private Paint circlePaint;
    private int textSize;
    private Paint textPaint;
    /**
     * Reused on every draw and reset to the full view bounds before each use.
     */
    private Rect textBounds = new Rect();
    private String progressText;
    /**
     * Intrinsic size captured once in the constructor; both values stay 0 when no drawable is
     * given.
     */
    private int drawableWidth;
    private int drawableHeight;
    private boolean complete;

    public ZZStateView(Context context) {
        this(context, null);
    }

    public ZZStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            setSelected(true);
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZZStateView, defStyleAttr, defStyleAttr);
        completeDrawable = typedArray.getDrawable(R.styleable.ZZStateView_state_complete_drawable);
        // Defaults to 13dp converted to pixels when the attribute is absent.
        textSize = typedArray.getDimensionPixelSize(R.styleable.ZZStateView_progress_text_size, UtilsRegistry.densityUtil.dp2px(13.0F));
        if(completeDrawable != null){
            drawableWidth = completeDrawable.getIntrinsicWidth();
            drawableHeight = completeDrawable.getIntrinsicHeight();
        }
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // ARGB with alpha 0x80, which is half-transparent black.
        circlePaint.setColor(Color.parseColor("#80000000"));

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // With CENTER alignment, the x passed to drawText is the text's horizontal center.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 37209, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Half the shorter side. Example: a 100 × 60 view gives radius 30, centered at (50, 30).
        int radius = Math.min(width, height) / 2;

        // 绘制圆形背景
        canvas.drawCircle(width / 2, height / 2f, radius, circlePaint);

        if (complete) {
            if (completeDrawable != null) {
                int sc = canvas.getSaveCount(); // 保存当前绘制状态
                canvas.save();
                // Integer division centers the drawable. Example: width 100 with a 24-pixel
                // drawable gives an offset of 38. A drawable larger than the view gets a negative
                // offset and spills past the edges.
                canvas.translate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
                // 绘制完成图片
                completeDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                completeDrawable.draw(canvas);
                // 恢复之前的绘制状态
                canvas.restoreToCount(sc);
            }
        } else {
            // With null text, only the circle is drawn.
            if (progressText != null) {

                textBounds.top = textBounds.left = 0;
                textBounds.right = width;
                textBounds.bottom = height;

                // The size is applied on every draw, so a setTextSize call takes effect after its
                // invalidate.
                textPaint.setTextSize(textSize);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Font metric top is negative and bottom is positive, so subtracting half their
                // sum from centerY centers the glyph box vertically. Example: top -20, bottom 6
                // gives -14, and with height 60 the baseline is 30 + 7 = 37.
                float textHeight = fontMetrics.top + fontMetrics.bottom;
                int baseLineY = (int) (textBounds.centerY() - textHeight / 2);
                // 绘制文字
                canvas.drawText(progressText, textBounds.centerX(), baseLineY, textPaint);
            }
        }
    }

    /**
     * The progress text is not cleared, so setting complete back to false shows the last text
     * again.
     */
    public void setComplete(boolean complete) {
        if (PatchProxy.proxy(new Object[]{(byte) (complete ? 1 : 0)}, this, changeQuickRedirect, false, 37210, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.complete = complete;
        invalidate();
    }

    public void setProgress(String progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 37211, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.progressText = progress;
        invalidate();
    }

    /**
     * Takes a pixel size. Only a redraw is requested, because the view bounds do not depend on the
     * text size.
     */
    public void setTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 37212, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        invalidate();
    }
}
