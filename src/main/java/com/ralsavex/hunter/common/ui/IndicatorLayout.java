/*
 * Draws a row of dot views, one per page, and enlarges and restyles the dot at the selected index.
 * setCount rebuilds all children with the normal size and drawable, then hands off to
 * setSelectedPosition. That method restores the previously selected dot and styles the new one.
 * setViewPager routes page changes into the same method. The size and drawable setters only store
 * values, so they affect only dots built or restyled afterward; call them before setCount for the
 * values to reach every dot.
 */
package com.ralsavex.hunter.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.listener.DefaultOnPageChangeListener;
import com.ralsavex.uilib.common.ZZLinearLayout;

import app.util2.UtilsRegistry;

/**
 * 下方点的选择器
 */
public class IndicatorLayout extends ZZLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count;
    /**
     * Index of the dot currently styled as selected; -1 means none. setSelectedPosition reads it
     * to put the old dot back to normal.
     */
    private int selectedPosition;

    /**
     * Default sizes are converted to pixels once, at construction: 6 by 6 for normal dots, 14 by 6
     * for the selected one, and 2 as the left margin of each dot.
     */
    private int normalWidth = UtilsRegistry.valueConverter.toPixels(6.0F);
    private int selectedWidth = UtilsRegistry.valueConverter.toPixels(14.0F);
    private int margin = UtilsRegistry.valueConverter.toPixels(2.0F);
    private int normalHeight = UtilsRegistry.valueConverter.toPixels(6.0F);
    private int selectedHeight = UtilsRegistry.valueConverter.toPixels(6.0F);

    private Drawable normalDrawable = UtilsRegistry.resourceProvider.getDrawable(R.drawable.o7);
    private Drawable selectedDrawable = UtilsRegistry.resourceProvider.getDrawable(R.drawable.o6);



    public IndicatorLayout(Context context) {
        super(context);
        count = 0;
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context ,attrs);
        count = 0;
    }

    public void setCount(int count , int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(count) ,new Integer(selectedPosition)}, this, changeQuickRedirect, false, 10342, new Class[]{Integer.TYPE , Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.count = count;
        this.selectedPosition = selectedPosition;
        // Old dots are removed first, so a repeated call replaces the row instead of appending to
        // it. A count of 0 or less leaves the layout empty.
        removeAllViews();
        for (int i = 0; i < this.count; i++) {
            View v = new View(getContext());
            // Every dot starts at normal size. Only the left margin is set, so the first dot is
            // also inset by margin.
            LayoutParams layoutParams = new LayoutParams(normalWidth , normalHeight);
            layoutParams.leftMargin = margin;
            v.setLayoutParams(layoutParams);
            v.setBackground(normalDrawable);
            addView(v);
        }
        // selectedPosition already holds the new index here, so the restore step resets that same
        // fresh dot before selecting it.
        setSelectedPosition(selectedPosition);
    }

    public void setDrawables (Drawable normalDrawable , Drawable selectedDrawable) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
    }

    public void setHeights(int normalHeight , int selectedHeight) {
        this.normalHeight = normalHeight;
        this.selectedHeight = selectedHeight;
    }

    public void setWidthsAndMargin(int normalWidth , int selectedWidth ,int margin) {
        this.normalWidth = normalWidth;
        this.selectedWidth = selectedWidth;
        this.margin = margin;
    }

    /**
     * Selection works in two steps. First, the dot at the stored index, if it still exists, goes
     * back to normal size and drawable. Then the dot at position gets the selected size and
     * drawable. For example, with count 3 and position 1, dot 1 becomes 14 by 6 by default while
     * dots 0 and 2 stay 6 by 6.
     */
    public void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedPosition != -1 && getChildCount() > selectedPosition) {
            View oldView = getChildAt(selectedPosition);
            oldView.getLayoutParams().width = normalWidth ;
            oldView.getLayoutParams().height = normalHeight;
            oldView.setBackground(normalDrawable);
            oldView.requestLayout();
        }
        // A negative position passes this check, but getChildAt returns null for it, so no dot is
        // styled and selectedPosition still takes the value. At or past the child count, the old
        // dot has already been reset but selectedPosition keeps its value.
        if (getChildCount() > position) {
            View v = getChildAt(position);
            if (v != null) {
                v.getLayoutParams().width = selectedWidth;
                v.getLayoutParams().height = selectedHeight;
                v.setBackground(selectedDrawable);
            }
            selectedPosition = position;
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 10341, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each selected page index is used directly as a dot index, so the dots follow the pager
        // one to one.
        viewPager.addOnPageChangeListener(new DefaultOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10344, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                setSelectedPosition(position);
            }
        });
    }

}
