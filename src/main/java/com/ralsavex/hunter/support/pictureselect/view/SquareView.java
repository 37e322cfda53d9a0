/*
 * Relative layout measured as a square, its side taken from the width spec, with children measured
 * against that square.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.common.ZZRelativeLayout;

/**
 * 强制为正方形布局
 */
public class SquareView extends ZZRelativeLayout {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real height spec is discarded, so a parent's height limit does not change the size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
