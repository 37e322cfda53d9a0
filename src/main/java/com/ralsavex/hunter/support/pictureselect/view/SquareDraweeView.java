/*
 * Image view that always measures as a square whose side follows the width constraint.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public class SquareDraweeView extends ZZSimpleDraweeView {
    public SquareDraweeView(Context context) {
        super(context);
    }

    public SquareDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height resolve exactly like the
        // width; an exact width of 120 px measures as 120 by 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
