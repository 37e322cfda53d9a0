package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row that children (tags) are added to by code.
 */
public class AutoAddViewLayout extends LinearLayout {

    public AutoAddViewLayout(Context context) {
        this(context, null);
    }

    public AutoAddViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public AutoAddViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
