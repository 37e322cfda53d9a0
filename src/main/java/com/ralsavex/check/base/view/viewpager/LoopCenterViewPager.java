package com.ralsavex.check.base.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the check module's looping, centred banners.
 */
public class LoopCenterViewPager extends ViewPager {

    public LoopCenterViewPager(Context context) {
        super(context);
    }

    public LoopCenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
