/*
 * A ValueAnimator tagged with an item position, so one shared update listener can tell which
 * position each animated value belongs to.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 携带 item 位置的 ValueAnimator
 */
public class PositionAnimator extends ValueAnimator {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int position;

    public PositionAnimator(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
