package com.ralsavex.module.im.view;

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
 * A vertical picker of text items: the selected item sits in the middle band, up to
 * maxCountOneSide items show above and below it, and dragging moves the selection one item per
 * item height. In empty mode nothing is shown or picked.
 */
public class LoopTextView extends View {

    /** Told when the user's drag settles on an item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, View loopView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> dataList = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop;
    private boolean empty;
    private int selected;
    private int commonTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int selectBackgroundColor = Color.TRANSPARENT;
    private int itemHeight;
    private int maxCountOneSide = 2;
    private float downY;
    private int downSelected;

    public LoopTextView(Context context) {
        this(context, null);
    }

    public LoopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getFontSpacing() * 2);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selected = Math.max(0, Math.min(selected, dataList.size() - 1));
        invalidate();
    }

    public void setSelect(int index) {
        selected = normalize(index);
        invalidate();
    }

    /** In empty mode the picker shows and offers nothing. */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        invalidate();
    }

    /** The selected item, or null when empty. */
    public String getCurSelectContent() {
        if (empty || dataList.isEmpty()) {
            return null;
        }
        return dataList.get(selected);
    }

    public void setCommonTextColor(int color) {
        commonTextColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setmSelectBackgroundColor(int color) {
        selectBackgroundColor = color;
        invalidate();
    }

    public void setmItemHeight(int height) {
        if (height > 0) {
            itemHeight = height;
            requestLayout();
        }
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        if (size > 0) {
            paint.setTextSize(size);
            invalidate();
        }
    }

    public void setMaxCountOneSide(int count) {
        maxCountOneSide = Math.max(0, count);
        requestLayout();
    }

    private int normalize(int index) {
        int size = dataList.size();
        if (size == 0) {
            return 0;
        }
        if (loop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * (2 * maxCountOneSide + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (empty || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = Math.round((downY - event.getY()) / itemHeight);
                int next = normalize(downSelected + steps);
                if (next != selected) {
                    selected = next;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != downSelected && listener != null) {
                    listener.onItemSelected(selected, this);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setColor(selectBackgroundColor);
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (empty || dataList.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int size = dataList.size();
        for (int offset = -maxCountOneSide; offset <= maxCountOneSide; offset++) {
            int index = selected + offset;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            paint.setColor(offset == 0 ? selectedTextColor : commonTextColor);
            canvas.drawText(dataList.get(index), getWidth() / 2f, centerY + offset * itemHeight + baselineShift, paint);
        }
    }
}
