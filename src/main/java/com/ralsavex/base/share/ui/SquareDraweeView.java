/*
 * Makes a Fresco drawee view square by measuring it with the width constraint in both directions.
 */
package com.ralsavex.base.share.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * Description : 1:1比例的 SimpleDraweeView
 */

public class SquareDraweeView extends ZZSimpleDraweeView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SquareDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareDraweeView(Context context) {
		super(context);
	}

	public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3080, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// heightMeasureSpec is ignored; giving the width spec twice makes the measured height
		// follow the width, so each grid picture is as tall as its cell is wide.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
