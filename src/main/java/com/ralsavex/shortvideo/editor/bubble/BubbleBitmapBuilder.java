package com.ralsavex.shortvideo.editor.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ralsavex.shortvideo.vo.BubbleTextConfigVo;
import com.ralsavex.shortvideo.vo.EffectCaptionVo;

/**
 * Draws a word bubble: the bubble's background image (the caption file) at the configured size,
 * with the bubble text wrapped and centred inside the configured text area.
 */
public class BubbleBitmapBuilder {

    private EffectCaptionVo params;

    public void setParams(EffectCaptionVo params) {
        this.params = params;
    }

    /** The bubble image, or null without params or with neither background nor size. */
    public Bitmap build() {
        if (params == null) {
            return null;
        }
        BubbleTextConfigVo config = params.getConfig();
        Bitmap background = params.getCaption() == null ? null : BitmapFactory.decodeFile(params.getCaption());
        int width = config != null && config.getWidth() > 0 ? config.getWidth()
                : background != null ? background.getWidth() : 0;
        int height = config != null && config.getHeight() > 0 ? config.getHeight()
                : background != null ? background.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }

        // The text area is given by its insets from the bubble's edges.
        RectF textArea = config == null ? new RectF(0, 0, width, height)
                : new RectF(config.getTextLeft(), config.getTextTop(),
                width - config.getTextRight(), height - config.getTextBottom());
        String text = params.getText();
        if (config != null && config.getMaxTextCount() > 0 && text.length() > config.getMaxTextCount()) {
            text = text.substring(0, config.getMaxTextCount());
        }
        if (textArea.width() <= 0 || text.isEmpty()) {
            return result;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(params.getTextColor());
        if (config != null && config.getTextSize() > 0) {
            paint.setTextSize(config.getTextSize());
        }
        StaticLayout layout = new StaticLayout(text, paint, (int) textArea.width(),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(textArea.left, textArea.top + Math.max(0, (textArea.height() - layout.getHeight()) / 2));
        canvas.clipRect(0, 0, textArea.width(), textArea.height());
        layout.draw(canvas);
        canvas.restore();
        return result;
    }
}
