/*
 * Draws a search box: a white shadowed background with an icon and a line of text centered
 * together. initView builds the text paint, a scaled icon bitmap and a ShadowViewDrawable used as
 * the background. updateShadow and setStrokeAlpha both change the shadow color and radius and then
 * redraw, with a higher alpha giving a tighter shadow. setText stores the text and caches its
 * measured width, which onDraw uses to center the icon and text as a group.
 */
package com.ralsavex.hunter.bussiness.selectlocation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.ui.shadow.ShadowProperty;
import com.ralsavex.hunter.common.ui.shadow.ShadowViewDrawable;

public class HomeSearchView extends View {

    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int iconGap;
    private int iconSize;
    private int textVerticalOffset;
    private int shadowSize;
    private int textColor;
    private String text;

    private TextPaint textPaint;
    private Bitmap icon;
    private float textWidth = 0f;

    private ShadowViewDrawable shadowDrawable;
    private ShadowProperty shadowProperty;
    private int strokeAlpha = 0;
    private PaintFlagsDrawFilter drawFilter;

    private void initView(Context context) {

        iconGap = dpToPx(5);
        textVerticalOffset = dpToPx(8);

        // The icon side is the sum of the two pixel values; at density 2 it is 10 + 16 = 26 px.
        iconSize = iconGap + textVerticalOffset;
        shadowSize = dpToPx(14);
        textColor = ContextCompat.getColor(context, R.color.a0o);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);

        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.a8l);
        // Scaled to a square of iconSize pixels so onDraw can center it from its own width and
        // height.
        icon = Bitmap.createScaledBitmap(icon, iconSize, iconSize, true);

        shadowProperty = new ShadowProperty()
                .setShadowColor(ColorUtils.setAlphaComponent(textColor, 100))
                .setShadowDy(0)
                .setShadowDx(0)
                .setShadowOffset(dpToPx(3))
                .setShadowRadius(dpToPx(3))
                .setShadowSide(4369);

        shadowDrawable = new ShadowViewDrawable(Color.WHITE);
        shadowDrawable.setShadowProperty(shadowProperty, shadowSize, shadowSize);


        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shadowDrawable);
        } else {
            setBackgroundDrawable(shadowDrawable);
        }
        ViewCompat.setLayerType(HomeSearchView.this, ViewCompat.LAYER_TYPE_SOFTWARE, null);

        // Used in onDraw to add anti-aliasing and bitmap filtering to every draw on the canvas,
        // which smooths the scaled icon.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, which truncates to 8.
     */
    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the given alpha unchanged for the shadow color and maps it to a radius from 3 dp at
     * alpha 0 down to 0.6 dp at alpha 255. For example, alpha 102 gives (1 - 0.4) * 2.4 + 0.6 =
     * 2.04 dp before dpToPx rounds it.
     */
    public void updateShadow(int color, int alpha) {
        strokeAlpha = alpha;
        shadowProperty
                .setShadowColor(ColorUtils.setAlphaComponent(color, alpha))
                .setShadowRadius(dpToPx((1f - alpha / 255f) * 2.4f + 0.6f));
        shadowDrawable.setShadowProperty(shadowProperty, shadowSize, shadowSize);
        this.invalidate();
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    /**
     * Unlike updateShadow, always uses the text color and lifts the shadow alpha into 100..255 for
     * inputs of 0..255. For example, 128 gives a fraction of about 0.502, an alpha of 177 and a
     * radius of about 1.8 dp.
     */
    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha;

        float fraction = strokeAlpha / 255f;
        int alpha = (int)(100 + fraction * 155);
        float radius = 0.6f + (1f - fraction) * 2.4f;

        shadowProperty
                .setShadowColor(ColorUtils.setAlphaComponent(textColor, alpha))
                .setShadowRadius(dpToPx(radius));
        shadowDrawable.setShadowProperty(shadowProperty, shadowSize, shadowSize);
        this.invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * Null becomes empty so measureText never sees null; the width must be cached here because
     * onDraw does not measure text.
     */
    public void setText(String text) {
        this.text = text;
        if (text == null) {
            this.text = "";
        }
        textWidth = textPaint.measureText(this.text);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Icon and text share the left edge (width - textWidth - iconWidth) / 2, and the text
        // starts iconGap after the icon. With width 300, text 100 and icon 26, the icon sits at 87
        // and the text at 113 + iconGap.
        canvas.drawBitmap(icon, (getWidth() - textWidth - icon.getWidth()) / 2f, (getHeight() - icon.getHeight()) / 2, null);

        // text stays null until setText is first called, so only the icon is drawn then; the text
        // baseline sits textVerticalOffset / 2 below the vertical center.
        if (text != null) {
            canvas.drawText(text, (getWidth() - textWidth - icon.getWidth()) / 2f + icon.getWidth() + iconGap, getHeight() / 2 + textVerticalOffset / 2, textPaint);
        }
    }
}
