/*
 * Image button for video recording. A long press starts recording if the listener reports that it
 * can record, and lifting the finger or cancelling the gesture ends it through onRelease. While
 * touched, the button pulses by growing and shrinking its layout size over and over. The pulse
 * animator is built on the first measure pass, so touches before that get no animation. The
 * longPressed flag links the long-click callback to the later up or cancel event.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.ralsavex.uilib.image.ZZImageView;

import app.util2.UtilsRegistry;

public class RecordVideoButton extends ZZImageView {

    private ValueAnimator pressAnimator;
    /**
     * Set only in the long-click callback and cleared after onRelease, so a short tap never
     * reaches onRelease.
     */
    private boolean longPressed = false;
    private OnPressListener pressListener;

    public interface OnPressListener {
        boolean isRecordable();

        boolean onRelease();
    }

    public RecordVideoButton(Context context) {
        this(context, null);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         setOnLongClickListener(new OnLongClickListener() {
             @Override
             public boolean onLongClick(View v) {
                 // Recording is flagged only when a listener exists and reports that it can
                 // record; returning true consumes the long click.
                 longPressed = pressListener != null && pressListener.isRecordable();
                 return true;
             }
         });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The update listener below calls requestLayout, which measures again. This null check
        // stops the animator from being rebuilt on every frame with a base size taken from the
        // animated width.
        if (pressAnimator == null) {
            // Animates from the measured width up by 30 dp and back, so each 1500 ms cycle ends at
            // the original size; a repeat count of -1 repeats until end is called.
            pressAnimator = ValueAnimator.ofInt(getMeasuredWidth(), getMeasuredWidth() + UtilsRegistry.densityUtil.dp2px(30.0F), getMeasuredWidth());
            pressAnimator.setDuration(1500);
            pressAnimator.setRepeatCount(-1);
            pressAnimator.setInterpolator(new LinearInterpolator());
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Width and height get the same value, so the button keeps equal sides while
                    // it pulses.
                    getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    requestLayout();
                }
            });
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pressAnimator != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            pressAnimator.start();
        }
        if (pressAnimator != null && (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP)) {
            // end jumps the animator to its final value, the starting width, so the button returns
            // to its resting size.
            pressAnimator.end();
        }
        // The boolean that onRelease returns is not used here.
        if ((event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP)
                && longPressed && pressListener!= null) {
            pressListener.onRelease();
            longPressed = false;
        }
        // Passing the event on keeps the framework's long-press detection working, and that
        // detection is what fires the long-click callback.
        return super.onTouchEvent(event);
    }

    public void setOnPressListener(OnPressListener onPressListener){
        this.pressListener = onPressListener;
    }
}
