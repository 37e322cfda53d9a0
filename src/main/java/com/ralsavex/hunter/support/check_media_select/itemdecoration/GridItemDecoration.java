/*
 * Gives every grid cell the same inset on all four sides. The inset is half of the 1.5 returned by
 * getSpacingScale, converted from dp to pixels, so neighbouring cells end up two insets apart
 * while outer edges get one.
 */
package com.ralsavex.hunter.support.check_media_select.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util2.UtilsExport;

/**
 * Description : 网格状item布局的装饰器
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int spacing = 0;

    public GridItemDecoration() {
        // Computed once per instance: 1.5 / 2 = 0.75dp, converted to pixels by dp2px.
        spacing = UtilsExport.converter.dp2px(getSpacingScale() / 2.0F);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 14643, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }

        // Equal insets on each side of each cell, e.g. an inset of 2px leaves 4px between
        // neighbours but only 2px at the list edges.
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{canvas, parent, state}, this, changeQuickRedirect, false, 14642, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas, parent, state);
    }

    private float getSpacingScale() {
        return 1.5f;
    }
}
