/*
 * RecyclerView that gives each child grid positions for a GridLayoutAnimationController, so layout
 * animations can run by row and column instead of in one list order. setLayoutManager accepts only
 * a GridLayoutManager. For each child, attachLayoutAnimationParameters fills that child's
 * animation parameters from the span count, its index and the item count. Without an adapter, the
 * parent attaches its ordinary parameters instead.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.uilib.common.ZZRecyclerView;

public class GridAnimationRecyclerView extends ZZRecyclerView {
    public GridAnimationRecyclerView(Context context) {
        super(context);
    }

    public GridAnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridAnimationRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        /**
         * 将ListView的实现转为GridView的实现，使用您自己的，它将截取不同的AnimationParameters，他进行不同的计算并设置对应的值给AnimationParameters。
         */
        if (!(layout instanceof GridLayoutManager)) {
            // Rejecting other managers up front keeps the span-count cast in
            // attachLayoutAnimationParameters valid; passing a LinearLayoutManager throws at once.
            throw new ClassCastException("You should only use a GridLayoutManager with GridAnimationRecyclerView.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void attachLayoutAnimationParameters(View child,
                                                   ViewGroup.LayoutParams params, int index, int count) {
        // Both checks must pass; otherwise the parent's ordinary parameters are attached.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            // Any parameters already on the child are assumed to be the grid kind; they are reused
            // and their fields overwritten below.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (animationParams == null) {
                // Can happen if layout params are set after computing the layout animation; sigh.
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                //将此方法生成的参数交给父类管理。
                params.layoutAnimationParameters = animationParams;
            }

            // The span count is read on every call, so a change between layouts applies to the
            // next animation.
            int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Rounded up so a partial last row is counted: 10 items in 3 columns give 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            //1、计算就动画顺序 2、动画的对称顺序
            final int invertedIndex = count - 1 - index;

            // With 10 items and 3 columns, index 9 gives column 0 and row 3; index 8
            // gives column 2 and row 2.
            animationParams.column = index % columns;
            animationParams.row = index / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
