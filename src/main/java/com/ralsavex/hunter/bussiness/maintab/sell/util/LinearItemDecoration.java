package com.ralsavex.hunter.bussiness.maintab.sell.util;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between the rows of a linear list; the divider drawable is set by the caller.
 */
public class LinearItemDecoration extends DividerItemDecoration {

    public LinearItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
