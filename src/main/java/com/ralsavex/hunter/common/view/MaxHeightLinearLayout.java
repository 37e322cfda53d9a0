/*
 * LinearLayout whose height is capped at a dp value, read from attribute index 0 or set later
 * through setMaxHeightDp. onMeasure converts it to pixels on every measure pass.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

public class MaxHeightLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maximum height in dp, 0 when the attribute is absent. It is converted to pixels only at
     * measure time.
     */
    private int maxHeightDp;

    public MaxHeightLinearLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, 0, 0);
        try {
            // The TypedArray is recycled in finally, so it is released even if reading throws.
            maxHeightDp = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10634,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The parent's height spec is replaced rather than combined: the children always get
        // AT_MOST the converted cap, whatever size or mode the parent passed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(UtilsRegistry.densityUtil.dp2px(maxHeightDp), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置最大高度（单位dp）
     */
    public void setMaxHeightDp(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 10635,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // requestLayout is needed because the cap takes effect only in onMeasure; invalidate
        // redraws at the new size.
        this.maxHeightDp = height;
        requestLayout();
        invalidate();
    }
}
