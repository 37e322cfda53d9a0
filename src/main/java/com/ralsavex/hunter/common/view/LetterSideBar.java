/*
 * Draws a vertical index of letters, each given an equal strip of height, and maps touches on that
 * column to a letter. onLayout records the view height, and onTouchEvent divides the touch Y by it
 * to pick an index. onTouchEvent clamps the index to the array, highlights it through
 * selectedIndex and invalidate(), and tells the LetterListener on touch start, letter change and
 * release. The letters array must not be empty, because both onDraw and onTouchEvent divide by its
 * length.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.lib.util.AppHolder;

public class LetterSideBar extends View {
    /**
     * Shared by all instances; when PatchProxy reports a call as supported through it, the method
     * returns that result or just returns, skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 字母表
     */
    private String[] letters;
    /**
     * 需要画的画笔paint
     */
    private Paint paint;
    /**
     * 整个view的高度
     */
    private int viewHeight;
    /**
     * 选中字母所在的index
     */
    private int selectedIndex = -1;
    /**
     * 文字大小
     */
    private float textSize = 15f;
    /**
     * 非选中颜色
     */
    private int textColor = Color.parseColor("#666666");
    /**
     * 选中颜色
     */
    private int highlightColor = Color.parseColor("#fb5329");
    /**
     * 字母索引变化监听
     */
    private LetterListener letterListener;

    public LetterSideBar(Context context) {
        super(context);
        // Every constructor calls initView, so paint and the default A to Z plus "#" letters exist
        // before any draw or touch.
        initView();
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 设置字母表
     */
    public void setLetters(String[] letters) {
        // Stores the caller's array as given and does not redraw; the new letters appear on the
        // next draw or touch.
        this.letters = letters;
    }

    /**
     * 设置监听
     */
    public void setOnTouchingLetterChangedListener(LetterListener letterListener) {
        this.letterListener = letterListener;
    }

    /**
     * 初始化所有参数
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
                , "#"};
    }

    /**
     * Like the other setters here, this does not invalidate, so the value is used from the next
     * onDraw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Passed straight to Paint.setTextSize, so the value is in pixels; the default 15 is not
     * scaled for density.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置选中颜色
     */
    public void setTextColorHighlight(int textColor) {
        this.highlightColor = textColor;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9522, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9520, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 with 27 letters gives 20-pixel rows, and any leftover
        // pixels stay unused at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            // Color, typeface, anti-alias and size are set again for each letter because
            // paint.reset() at the end of the loop clears them.
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(highlightColor);
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半
            float xPos = width / 2.0f - paint.measureText(letters[i]) / 2.0f;
            // Uses the bottom of row i as the text baseline: with 20-pixel rows, "A" sits at y =
            // 20 and the 27th letter at y = 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Also clears fake bold, so only the selected letter is drawn bold.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 9521, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout, or with a zero height, viewHeight falls back to 380dp so
        // onTouchEvent still has a non-zero divisor.
        viewHeight = getHeight();
        if (viewHeight <= 0) {
            viewHeight = AppHolder.dimenConverter.dpToPx(380.0f);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9523, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // touch Y 坐标
        float touchY = event.getY();
        // Maps Y proportionally onto the letters: with viewHeight 540 and 27 letters, touchY 100
        // gives floor(5.0) = 5, which is "F".
        int index = (int) Math.floor(touchY / viewHeight * letters.length);

        // 保证不出界
        if (index < 0) {
            index = 0;
        } else if (index >= letters.length) {
            index = letters.length - 1;
        }

        // 上次跟本次不一样的时候才去回调
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // onTouchStarted fires on every ACTION_DOWN, before any onLetterChanged for the
                // same touch.
                if (letterListener != null) {
                    letterListener.onTouchStarted();
                }
                if (selectedIndex != index) {
                    if (letterListener != null) {
                        letterListener.onLetterChanged(letters[index]);
                    }
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The selected letter can change many times in one drag, but the listener hears
                // each letter once per change, not once per move event.
                if (selectedIndex != index) {
                    if (letterListener != null) {
                        letterListener.onLetterChanged(letters[index]);
                    }
                    selectedIndex = index;
                    invalidate();
                }
                break;
            // 松手的时候，标记变为-1
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP clears the highlight; an ACTION_CANCEL reports release but leaves
                // the last letter highlighted.
                selectedIndex = -1;
                invalidate();
                // 继续执行 ACTION_CANCEL 的回调
            case MotionEvent.ACTION_CANCEL:
                if (letterListener != null) {
                    letterListener.onTouchReleased();
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view as the touch target, so it receives the
        // MOVE and UP events that follow ACTION_DOWN.
        return true;
    }

    /**
     * 字母索引变化监听
     */
    public interface LetterListener {
        /**
         * 字母索引变化
         */
        void onLetterChanged(String letter);

        /**
         * LetterSideBar Touch 开始
         */
        void onTouchStarted();

        /**
         * LetterSideBar Touch 结束
         */
        void onTouchReleased();
    }

}
