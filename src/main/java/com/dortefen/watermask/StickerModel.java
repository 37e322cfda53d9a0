package com.dortefen.watermask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.parsedata.bean.WatermarkElements;

/**
 * A watermark sticker placed over the video: the view showing it on the editor page and its
 * template. The view's picture is burnt into the video during the template's time range.
 */
public class StickerModel {

    public WatermarkElements mWatermarkElements;
    private View stickerView;

    public StickerModel(View stickerView, WatermarkElements elements) {
        this.stickerView = stickerView;
        this.mWatermarkElements = elements;
    }

    /**
     * Converts a template time ("ss", "ss.s" or "mm:ss") to ms. An empty or unreadable time means
     * the start of the video, or for an end time the end (Long.MAX_VALUE).
     */
    public long analyzeTime(String time, boolean end) {
        long fallback = end ? Long.MAX_VALUE : 0;
        if (TextUtils.isEmpty(time)) {
            return fallback;
        }
        try {
            String[] parts = time.trim().split(":");
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The sticker as it looks on the page, or null when it has no size yet. */
    public Bitmap getResultBitmap() {
        if (stickerView == null || stickerView.getWidth() <= 0 || stickerView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Takes the sticker off the page. */
    public void removeView() {
        if (stickerView != null && stickerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stickerView.getParent()).removeView(stickerView);
        }
        stickerView = null;
    }
}
