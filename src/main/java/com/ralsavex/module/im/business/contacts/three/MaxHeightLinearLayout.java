/*
 * A LinearLayout whose height is capped at a dp value, taken from the maxHeightDp styleable
 * attribute or from setMaxHeightDp. onMeasure converts the cap to pixels. It then passes
 * LinearLayout an AT_MOST height spec in place of the spec the parent gave, so children are
 * measured within the cap. A new cap set at runtime takes effect on the next measure pass.
 */
package com.ralsavex.module.im.business.contacts.three;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Robust patch hook read by PatchProxy.proxy; when an installed patch reports isSupported, the
     * guarded method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeightDp;

    public MaxHeightLinearLayout(final Context context) {
        this(context, null);
    }

    public MaxHeightLinearLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, 0, 0);

        try {
            // Without the attribute the cap is 0, so onMeasure hands LinearLayout an AT_MOST spec
            // of 0 px.
            maxHeightDp = typedArray.getInteger(R.styleable.MaxHeightLinearLayout_maxHeightDp, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec),
                Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 23976, new Class[]{Integer.TYPE,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dp -> px
        int heightMeasure = ServiceLocator.dimension().dp2px(maxHeightDp);

        // The parent's heightMeasureSpec is discarded; only the cap limits height, e.g. a cap that
        // dp2px turns into 400 px lets children take up to 400 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.AT_MOST));
    }

    public void setMaxHeightDp(int maxHeightDp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(maxHeightDp)}, this, changeQuickRedirect, false, 23977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxHeightDp = maxHeightDp;
        // requestLayout is needed because the cap is only read in onMeasure.
        requestLayout();
        invalidate();
    }
}
