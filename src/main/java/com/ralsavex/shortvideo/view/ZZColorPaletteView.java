/*
 * Implements a vertical color picker: a palette drawable is scaled to a bitmap that fits the view,
 * and a round knob slides along it under the finger. onSizeChanged sizes the knob, the padding and
 * the bitmap. onTouchEvent moves the knob, clampSlipPointY keeps it within the view and the
 * bitmap, and the bitmap pixel at the knob's row becomes the knob color reported to the listener.
 * onDraw paints the bitmap offset by the knob radius, then the knob on top. The bitmap is recycled
 * on detach and is only rebuilt in onSizeChanged.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.utils.BitmapUtils;

public class ZZColorPaletteView extends View {
    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint slipPointPaint;
    private Paint bitmapPaint;
    private int slipPointColor = Color.WHITE;
    private int slipPointRadius;
    private int slipPointY;
    private int viewWidth;
    private int viewHeight;
    /**
     * Y of the previous touch event, so the knob moves by the finger's delta rather than jumping
     * to each absolute position.
     */
    private float lastTouchY;
    private Bitmap paletteBitmap;
    private OnColorPickerChangeListener listener;
    /**
     * 位图可移动区域的padding
     */
    private int bitmapPadding;

    public ZZColorPaletteView(Context context) {
        this(context, null);
    }

    public ZZColorPaletteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZColorPaletteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }


    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        slipPointPaint = new Paint();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 36112, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        //设置该标志的最初位置
        slipPointRadius = dpToPx(8.5f);
        // The knob starts at its top limit, one radius below the top of the view.
        slipPointY = slipPointRadius;

        bitmapPadding = dpToPx(3);
        int bitmapWidth = viewWidth - dpToPx(5);
        // The height leaves one radius of space at the top and bottom but extends by the padding
        // on each side; at density 3 a 400 px view gives radius 26 and padding 9, so 400 − 52 + 18
        // = 366.
        int bitmapHeight = viewHeight - slipPointRadius * 2 + bitmapPadding * 2;

        // The sizes are still computed for a zero dimension, but no bitmap is built from them.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        //如果截取的图片没有回收，就不用在获取
        if (paletteBitmap == null || paletteBitmap.isRecycled()) {
            paletteBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.sv_color_palette));
            paletteBitmap = BitmapUtils.scaleBitmap(paletteBitmap, bitmapWidth, bitmapHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36113, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (paletteBitmap == null || paletteBitmap.isRecycled()) return;
        canvas.save();
        // Shifts the bitmap horizontally by half the difference between the knob diameter and the
        // bitmap width, and down by the radius minus the padding, so the bitmap's top sits padding
        // pixels above the knob's highest centre.
        canvas.translate((slipPointRadius * 2 - paletteBitmap.getWidth()) / 2, slipPointRadius - bitmapPadding);
        canvas.drawBitmap(paletteBitmap, 0, 0, bitmapPaint);
        canvas.restore();

        slipPointPaint.setColor(slipPointColor);
        canvas.drawCircle(viewWidth / 2, slipPointY, slipPointRadius, slipPointPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //更新点位置
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36115, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float point = event.getY();
        switch (event.getAction()) {
            // ACTION_DOWN resets both values to zero and falls through, so the knob jumps to the
            // touch Y; ACTION_MOVE then adds each delta. Any other action, including up and
            // cancel, returns false without moving or redrawing.
            case MotionEvent.ACTION_DOWN:
                lastTouchY = 0;
                slipPointY = 0;
            case MotionEvent.ACTION_MOVE:
                slipPointY = (int) (slipPointY + (point - lastTouchY));
                break;
            default:
                return false;
        }

        clampSlipPointY();

        //反应到位图上的实际区域
        try {
            // The knob's Y in view coordinates is used directly as the bitmap row, and the middle
            // column gives the sampled color. Exceptions from the pixel read or the listener are
            // printed, and the touch is still consumed and redrawn.
            if (paletteBitmap != null && !paletteBitmap.isRecycled()) {
                slipPointColor = paletteBitmap.getPixel(paletteBitmap.getWidth() / 2, slipPointY);
            }
            if (listener != null) {
                listener.onColorPicked(this, slipPointColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastTouchY = point;
        invalidate();
        return true;
    }

    /**
     * 保证滑动点始终在位图上
     */
    private void clampSlipPointY() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the example sizes (view 400, radius 26, padding 9, bitmap 366), the knob centre is
        // first held within 26..365, then the bitmap bound lowers the maximum to 366 − 9 = 357.
        int baseLine = slipPointRadius;
        int maxLine = this.viewHeight - slipPointRadius - bitmapPadding;
        if (slipPointY < baseLine) {
            slipPointY = baseLine;
        } else if (slipPointY > maxLine) {
            slipPointY = maxLine;
        }
        //保证slipPointY<paletteBitmap.getHeight() 的情况下，留空间的颜色一直是最后一个值
        if (slipPointY > paletteBitmap.getHeight() - bitmapPadding) {
            slipPointY = paletteBitmap.getHeight() - bitmapPadding;
        }
    }


    /**
     * 更新滑动点颜色
     *
     * @param color 颜色
     */
    public void setSlipPointColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 36114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.slipPointColor = color;
        invalidate();
    }

    public int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 36117, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rounds to the nearest pixel: 8.5 dp at density 3 gives 25.5 + 0.5 = 26.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (paletteBitmap != null && !paletteBitmap.isRecycled()) {
            paletteBitmap.recycle();
        }
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    public interface OnColorPickerChangeListener {
        void onColorPicked(ZZColorPaletteView view, int color);
    }
}
