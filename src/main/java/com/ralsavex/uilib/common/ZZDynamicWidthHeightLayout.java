/*
 * Sizes a frame layout from one side and a width-to-height ratio. When the layout width is
 * wrap_content, the width becomes the height spec size times the ratio. Otherwise, when the height
 * is wrap_content, the height becomes the width spec size divided by the ratio. The ratio is read
 * from the whRatio attribute by the two- and three-argument constructors. Measuring runs the
 * parent measure once, swaps in an exact spec for the derived side, and then measures again.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 宽或高为 wrap_content 时，按宽高比根据另一边计算其长度
 */
public class ZZDynamicWidthHeightLayout extends ZZFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width divided by height, with a default of 1.0, which gives a square.
     */
    private float widthHeightRatio = 1.0f;

    /**
     * Reads no attributes, so the ratio stays 1.0.
     */
    public ZZDynamicWidthHeightLayout(@NonNull Context context) {
        super(context);
    }

    public ZZDynamicWidthHeightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ZZDynamicWidthHeightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(@Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 37168, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ZZDynamicWidthHeightLayout);
            widthHeightRatio = array.getFloat(R.styleable.ZZDynamicWidthHeightLayout_whRatio, 1.0f);
            // A zero or negative value falls back to 1.0, so the division in onMeasure never
            // divides by zero and a derived side never comes out negative.
            if (widthHeightRatio <= 0) {
                widthHeightRatio = 1.0f;
            }
            array.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the PatchProxy call reports the call as supported, the method returns without
        // measuring here.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 37169, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayoutParams() != null) {
            // Width takes precedence: if both sides are wrap_content, only the width is derived.
            // Example: a height spec size of 300 with ratio 1.5 gives round(450) = 450, exact.
            if (ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().width) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(heightMeasureSpec) * 1.0f * widthHeightRatio), MeasureSpec.EXACTLY);
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
                // Example: a width spec size of 200 with ratio 1.5 gives round(133.33) = 133. A
                // spec whose size is 0, as an UNSPECIFIED spec may carry, gives a side of 0.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) * 1.0f / widthHeightRatio), MeasureSpec.EXACTLY);
            }
        }
        // Measures again with the derived exact spec so children and the final size use it. The
        // parent ZZFrameLayout applies its own ratio rule during this call as well.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
