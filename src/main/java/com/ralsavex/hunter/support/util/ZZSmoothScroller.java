/*
 * A RecyclerView smooth scroller whose snap preference, -1, is LinearSmoothScroller's
 * SNAP_TO_START value on both axes. The target view therefore comes to rest aligned with the start
 * edge of the list, at the top or the left.
 */
package com.ralsavex.hunter.support.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ZZ Smooth Scroller，滚动时吸附到起始位置。
 */
public class ZZSmoothScroller extends LinearSmoothScroller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return -1;
    }

    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }
}
