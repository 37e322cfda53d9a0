/*
 * Spaces RecyclerView items evenly by giving every item the same inset on all four sides, and
 * leaves drawing to the default.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.UtilsRegistry;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing = 0;
	private final Paint paint = new Paint();

	public GridItemDecoration() {
		paint.setColor(0xFF000000);
		// getBaseDp returns 2, so each side gets 1dp converted to pixels, and two neighbouring
		// cells end up 2dp apart.
		spacing = UtilsRegistry.dimens.dp2px(getBaseDp() / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	/**
	 * 基础单位,2dp
	 * @return float
	 */
	private float getBaseDp() {
		return 2;
	}
}
