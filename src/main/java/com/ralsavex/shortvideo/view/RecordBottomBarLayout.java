/*
 * Frame layout that inflates the short-video bottom bar layout into itself during construction and
 * adds no behavior of its own.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZFrameLayout;

public class RecordBottomBarLayout extends ZZFrameLayout {

	public static ChangeQuickRedirect changeQuickRedirect;

	public RecordBottomBarLayout(@NonNull Context context) {
		this(context, null);
	}

	public RecordBottomBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so inflation happens once whichever constructor is used.
	 */
	public RecordBottomBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}


	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36061, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflated with this view as root, so the layout's views become direct children of this
		// frame.
		inflate(getContext(), R.layout.layout_short_video_bottom_bar, this);
	}
}
