package com.ralsavex.uilib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (tint colour when on, grey when off) with a white thumb. A tap
 * toggles it unless the listener vetoes the touch; listeners hear every change of state.
 */
public class ZZSwitchView extends View {

    /** Told of state changes; returning true from the "before" call stops a touch toggle. */
    public interface OnSwitchStateChangeListener {
        boolean onSwitchStateChangeBeforeByTouch();

        void onSwitchStateChange(boolean isOpen);
    }

    /** Same callbacks as {@link OnSwitchStateChangeListener}. */
    public interface OnCheckedChangeListener extends OnSwitchStateChangeListener {
    }

    /** Same callbacks as {@link OnSwitchStateChangeListener}. */
    public interface SwitchStateListener extends OnSwitchStateChangeListener {
    }

    /** Like {@link OnSwitchStateChangeListener}, also telling whether a touch caused the change. */
    public interface SwitchStateListener2 {
        boolean onSwitchStateChangeBeforeByTouch();

        void onSwitchStateChange(boolean isChecked, boolean isTouch);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int tintColor = Color.parseColor("#FF5100");
    private boolean checked;
    private OnSwitchStateChangeListener listener;
    private SwitchStateListener2 listener2;

    public ZZSwitchView(Context context) {
        this(context, null);
    }

    public ZZSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggleByTouch());
    }

    public void setOnCheckedChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnCheckedChangeListener2(SwitchStateListener2 listener) {
        this.listener2 = listener;
    }

    public void setTintColor(int color) {
        tintColor = color;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without a touch; listeners hear it only if the state changes. */
    public void setChecked(boolean checked) {
        setCheckedInternal(checked, false);
    }

    private void toggleByTouch() {
        if (listener != null && listener.onSwitchStateChangeBeforeByTouch()) {
            return;
        }
        if (listener2 != null && listener2.onSwitchStateChangeBeforeByTouch()) {
            return;
        }
        setCheckedInternal(!checked, true);
    }

    private void setCheckedInternal(boolean value, boolean isTouch) {
        if (checked == value) {
            return;
        }
        checked = value;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChange(value);
        }
        if (listener2 != null) {
            listener2.onSwitchStateChange(value, isTouch);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? tintColor : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.1f;
        float thumbRadius = radius - inset;
        float cx = checked ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }
}
