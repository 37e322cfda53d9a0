package com.ralsavex.hunter.support.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items; the item at the middle is the selected one. Scrolling, flinging
 * and snapping are done by {@link WheelScroller}.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /** Height of one item in pixels. */
    int itemHeight;
    private final List<String> items = new ArrayList<>();
    private boolean cyclic;
    private final WheelScroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getFontSpacing() * 2);
        scroller = new WheelScroller(context, this);
    }

    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        scroller.reset();
        invalidate();
    }

    public int getItemSize() {
        return items.size();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return scroller.getCurrentItem();
    }

    public void setCurrentItem(int index, boolean animated) {
        scroller.scrollToItem(index, animated);
    }

    public void setOnItemChangeListener(WheelScroller.OnItemChangeListener listener) {
        scroller.changeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scroller.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        scroller.updateScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int scrolled = scroller.getScrolledItemCount();
        int offsetInItem = scroller.getOffsetInItem();
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = scrolled - half; i <= scrolled + half; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - scrolled) * itemHeight - offsetInItem;
            // the item nearest the middle is drawn dark, the others grey
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), centerX, y + baselineShift, paint);
        }
    }
}
