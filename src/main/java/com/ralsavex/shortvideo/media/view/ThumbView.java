package com.ralsavex.shortvideo.media.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A drag handle of a range slider: a drawable of fixed width, stretched to the slider's height,
 * that remembers the tick index it stands on.
 */
public class ThumbView extends View {

    /** Extra width around the thumb that still counts as a hit, so thin thumbs are easy to grab. */
    private static final int EXTEND_TOUCH_SLOP = 15;

    private int thumbWidth;
    private Drawable thumbDrawable;
    private int rangeIndex;
    private final int extendTouchSlop;

    public ThumbView(Context context, int thumbWidth, Drawable drawable) {
        super(context);
        this.thumbWidth = thumbWidth;
        this.thumbDrawable = drawable;
        extendTouchSlop = (int) (EXTEND_TOUCH_SLOP * context.getResources().getDisplayMetrics().density);
        setBackground(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(thumbWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        requestLayout();
    }

    public void setThumbDrawable(Drawable drawable) {
        this.thumbDrawable = drawable;
        setBackground(drawable);
    }

    /** True when the point (in the parent's coordinates) hits the thumb or the area around it. */
    public boolean isInTarget(int x, int y) {
        float left = getX() - extendTouchSlop;
        float right = getX() + getWidth() + extendTouchSlop;
        return x >= left && x <= right && y >= getTop() && y <= getBottom();
    }

    public void setRangeIndex(int rangeIndex) {
        this.rangeIndex = rangeIndex;
    }

    public int getRangeIndex() {
        return rangeIndex;
    }
}
