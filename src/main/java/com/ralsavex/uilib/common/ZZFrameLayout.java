/*
 * A FrameLayout that, when its layout width or height is exactly 0, replaces that side's measured
 * size with one derived from the other measured side and the widthVsHeight ratio. The adjustment
 * runs only for a positive ratio. The ratio is read by the two- and three-argument constructors
 * and stays 0 with the one-argument constructor, which turns the adjustment off. Children are
 * measured by the parent first and are not measured again after the dimension is changed.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 宽高比：宽或高为 0 时按宽高比计算其尺寸
 *
 */
public class ZZFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width divided by height; 0 or less turns the resizing off.
     */
    private float aspectRatio;

    public ZZFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ZZFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewRect);
        aspectRatio = array.getFloat(R.styleable.ViewRect_widthVsHeight, 0f);
        array.recycle();
    }

    public ZZFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewRect);
        aspectRatio = array.getFloat(R.styleable.ViewRect_widthVsHeight, 0f);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 37176, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayoutParams() != null) {
            // A layout size of 0 px, such as 0dp, marks the side to derive. If both sides are 0,
            // the width is derived from the measured height.
            if(getLayoutParams().width == 0 || getLayoutParams().height == 0){
                if(aspectRatio > 0) {
                    if(getLayoutParams().width == 0){
                        // Adding 0.5 before the int cast rounds to the nearest pixel. Example:
                        // height 200 with ratio 1.5 gives (int) 300.5 = 300.
                        setMeasuredDimension((int)(getMeasuredHeight() * aspectRatio + 0.5f), getMeasuredHeight());
                    } else {
                        // Example: width 300 with ratio 1.5 gives (int) 200.5 = 200.
                        setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredWidth()/aspectRatio + 0.5f));
                    }
                }
            }
        }
    }
}
