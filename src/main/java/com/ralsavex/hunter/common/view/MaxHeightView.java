/*
 * LinearLayout that clamps its measured height to a maximum set once at construction. The maximum
 * comes from a fixed dimension, a fraction of the display height, or the smaller of the two, and
 * is 60% of the display height when neither is set. The constructors read the attributes and then
 * compute the maximum. onMeasure clamps the parent's height spec to it and can force an exact
 * height.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * 最大高度的线性布局,支持设置为固定高度,或占屏幕高度的比例,
 * 或取二者中的较小值.
 */
public class MaxHeightView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * heightRatio and fixedHeight come from attributes and stay 0 when absent. maxHeight is in
	 * pixels and is computed only in the constructors. exactHeight makes onMeasure pass EXACTLY.
	 */
	private float heightRatio = 0;
	private float fixedHeight = 0;
	private float maxHeight = 0;
	private boolean exactHeight = false;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10638, new Class[]{int.class, int.class}, void.class).isSupported) {
			return;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (heightMode == MeasureSpec.UNSPECIFIED) {
			// With no limit from the parent, the height is capped at maxHeight, e.g. a maxHeight
			// of 1152 gives at most 1152.
			height = (int) maxHeight;
			heightMode = MeasureSpec.AT_MOST;
		}
		// For EXACTLY and AT_MOST the parent's size is kept if it is within maxHeight. For
		// example, a parent size of 1500 with maxHeight 1152 becomes 1152, while 800 stays 800.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = (height <= maxHeight ? height : (int) maxHeight);
		}
		if (heightMode == MeasureSpec.AT_MOST) {
			height = (height <= maxHeight ? height : (int) maxHeight);
		}

		// exactHeight forces EXACTLY, so the layout fills the clamped height; otherwise the
		// parent's mode is kept, with UNSPECIFIED turned into AT_MOST.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
				exactHeight ? MeasureSpec.EXACTLY : heightMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
		computeMaxHeight();
	}

	public MaxHeightView(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(context, attrs);
		computeMaxHeight();
	}

	public MaxHeightView(Context context) {
		super(context);

		// Without attributes both inputs stay 0, so maxHeight becomes 60% of the display height.
		computeMaxHeight();
	}

	/**
	 * 获得一个最大高度的值,根据配置属性而定.
	 */
	private void computeMaxHeight() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10637, new Class[0], void.class).isSupported) {
			return;
		}
		// With a display height of 2000: no inputs gives 1200; fixedHeight 900 with ratio 0.5
		// gives min(900, 1000) = 900; fixedHeight 900 alone gives 900; ratio 0.5 alone gives 1000.
		if (fixedHeight <= 0 && heightRatio <= 0) {
			maxHeight = getScreenHeight(getContext()) * 0.6f;
		} else if (fixedHeight > 0 && heightRatio > 0) {
			maxHeight = Math.min(fixedHeight, heightRatio
					* getScreenHeight(getContext()));
		} else if (fixedHeight > 0 && heightRatio <= 0) {
			maxHeight = fixedHeight;
		} else if (fixedHeight <= 0 && heightRatio > 0) {
			maxHeight = heightRatio * getScreenHeight(getContext());
		}
	}

	private int getScreenHeight(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10639, new Class[]{Context.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// The ratio is taken against the default display's height in pixels, not against this
		// view's parent.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 10636, new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
			return;
		}
		// Only attributes present in attrs are visited, so absent ones keep the field defaults.
		// Index 0 is read as a pixel dimension, index 1 as a float ratio and index 2 as the
		// exact-height flag.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			switch (attr) {
				case 1:
					heightRatio = a.getFloat(attr, 0);
					break;
				case 0:
					fixedHeight = a.getDimension(attr, 0);
					break;
				case 2:
					exactHeight = a.getBoolean(attr, false);
					break;
			}
		}
		a.recycle();
	}
}
