/*
 * Draws an upload overlay: a translucent black backdrop, a centred title, a thin white track with
 * a coloured fill in proportion to currentProgress over totalProgress, and a gray divider. The
 * progress fields are package-private and are set from outside before a redraw is requested. Every
 * draw step reuses one Paint, so colour, style and transfer mode are set again before each shape.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.config.SupportConfig;

import app.util2.UtilsRegistry;

/**
 * Overlay showing the uploading title and a progress bar.
 */

public class ZZUploadprogress extends View {

    /**
     * Resolved once when the class is initialized, so SupportConfig must already hold the
     * application context before this class is first used.
     */
    private static final String uploadingTitle = SupportConfig.getAppContext()
            .getString(R.string.check_base_image_is_uploading);

    /**
     * The fill covers currentProgress divided by totalProgress of the track; a total of 0 draws no
     * fill.
     */
    float totalProgress;
    float currentProgress;

    int index;
    int count;

    Paint paint = new Paint();

    PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    public ZZUploadprogress(Context context) {
        super(context);
    }

    public ZZUploadprogress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZUploadprogress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Backdrop alpha out of 255.
     */
    private int getRectAlpha() {
        return 170;
    }

    private float getTitlePaddingTop() {
        return getTop() + UtilsRegistry.densityUtil.dp2px(38);
    }

    /**
     * Centres the text horizontally using the paint's current text size, so it must be called
     * after setTextSize.
     */
    private float getTitleStartX(String title) {
        return (getWidth() - paint.measureText(title)) / 2;
    }

    private float getTitleTextSize() {
        return UtilsRegistry.densityUtil.dp2px(14);
    }

    private float getProgressTop() {
        return getTop() + UtilsRegistry.densityUtil.dp2px(56);
    }

    private float getProgressBottom() {
        return getProgressTop() + UtilsRegistry.densityUtil.dp2px(2);
    }

    private int getProgressLeftPaddingOffset() {
        return UtilsRegistry.densityUtil.dp2px(24);
    }

    /**
     * Right end of the full track, in the same form getCurr uses for a full ratio: left edge plus
     * offset plus width minus both offsets, rounded. With width 1000, left 0 and a 72 px offset,
     * it is 928.
     */
    private int getProgressRightPaddingOffset() {
        return (int) (getWidth() - getProgressLeftPaddingOffset() * 2 +
                getLeft() + getProgressLeftPaddingOffset() + 0.5f);
    }

    private int getProgressAlpha() {
        return 178;
    }

    /**
     * Maps the ratio onto the track width between the two offsets. With width 1000, left 0 and a
     * 72 px offset, 30 of 120 gives 0.25 × 856 + 72 + 0.5, truncated to 286. A zero total returns
     * 0 instead of dividing by zero.
     */
    private int getCurr() {
        return totalProgress != 0 ? (int) (currentProgress / totalProgress *
                (getWidth() - getProgressLeftPaddingOffset() * 2) + getLeft() +
                getProgressLeftPaddingOffset() + 0.5f) : 0;
    }

    private float getGrayLineTop() {
        return getTop() + UtilsRegistry.densityUtil.dp2px(82);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int right = getRight();
        paint.setColor(Color.BLACK);
        paint.setAlpha(getRectAlpha());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, right, getBottom(), paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(getTitleTextSize());
        canvas.drawText(uploadingTitle,
                getTitleStartX(uploadingTitle),
                getTitlePaddingTop(), paint);
        paint.setAlpha(getProgressAlpha());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // SRC mode writes the track pixels directly instead of blending them with the backdrop
        // drawn before.
        paint.setXfermode(srcXfermode);

        canvas.drawRect(getProgressLeftPaddingOffset(), getProgressTop(),
                getProgressRightPaddingOffset(), getProgressBottom(), paint);

        paint.setColor(SupportConfig.getAppContext().getResources().getColor(R.color.yellow_red));
        paint.setXfermode(srcXfermode);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getProgressLeftPaddingOffset(), getProgressTop(), getCurr(),
                getProgressBottom(), paint);

        // Clearing the transfer mode lets the divider blend normally; the next draw sets SRC again
        // before the bars.
        paint.setXfermode(null);
        paint.setColor(SupportConfig.getAppContext().getResources().getColor(R.color.gray));
        canvas.drawLine(0, getGrayLineTop(), getRight(), getGrayLineTop(), paint);
    }
}
