/*
 * Image view whose height is measured with the same spec as its width, so it comes out square
 * whenever the width spec is exact.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public class SquareDraweeView extends ZZSimpleDraweeView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SquareDraweeView(Context context) {
		super(context);
	}

	public SquareDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10643, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Passing the width spec for both dimensions ignores the parent's height constraint; an
		// EXACTLY 300 width gives a 300 by 300 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
