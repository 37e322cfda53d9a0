/*
 * Draws a drawable indicator that slides under the tabs as the pager scrolls. The navigator hands
 * in tab positions through setDataList, and setIndicatorDrawable fixes the drawable's size. Each
 * onPageScrolled call places the drawable centred within the current and next tabs, blends the two
 * positions by the scroll offset, and requests a redraw. onDraw then paints the drawable at that
 * spot, so a drawable must be set before the first draw.
 */
package com.ralsavex.check.base.view.magicindicator.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.check.base.view.magicindicator.NavigatorUtils;
import com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.api.TabIndicatorDataSetter;
import com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class DefaultTabIndicator extends View implements TabIndicatorDataSetter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private float bottomMargin;
	private List<PositionData> dataList;

	private float indicatorWidth;
	private float indicatorHeight;
	private float indicatorX;
	private float indicatorY;
	/**
	 * Maps the raw scroll offset to movement progress; being linear, the indicator moves in direct
	 * proportion to the swipe.
	 */
	private Interpolator interpolator = new LinearInterpolator();
	private Drawable indicatorDrawable;

	private Paint paint;

	public DefaultTabIndicator(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		// If the PatchProxy redirect reports the call as handled, the method returns here and the
		// body below does not run.
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2869, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setDataList(List<PositionData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * 设置的是导航条Indicator的drawable对象
	 */
	public void setIndicatorDrawable(Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 2870, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		indicatorDrawable = drawable;
		indicatorHeight = indicatorDrawable.getIntrinsicHeight();
		indicatorWidth = indicatorDrawable.getIntrinsicWidth();
		// Bounds start at the origin because onDraw moves the canvas rather than the bounds.
		indicatorDrawable.setBounds(0, 0, (int) indicatorWidth, (int) indicatorHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2871, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// Saving and restoring keeps the translation from affecting anything drawn after the
		// indicator.
		canvas.save();
		canvas.translate(indicatorX, indicatorY);
		indicatorDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 2872, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Without tab positions there is nothing to align to, so the previous position is kept.
		if (dataList == null || dataList.isEmpty()) {
			return;
		}

		PositionData current = NavigatorUtils.getPositionData(dataList, position);
		PositionData next = NavigatorUtils.getPositionData(dataList, position + 1);
		// centre the drawable within each tab, then interpolate between the two tabs
		float left = current.left + (current.width() - indicatorWidth) / 2;
		float leftNext = next.left + (next.width() - indicatorWidth) / 2;
		// With the current tab at left 0 and width 100, the next tab at left 100 and width 120,
		// and a drawable 40 wide, left is 30 and leftNext is 140. An offset of 0.5 gives 85.
		indicatorX = left + (leftNext - left) * interpolator.getInterpolation(positionOffset);
		// Sets the drawable's bottom edge bottomMargin above the view's bottom.
		indicatorY = getHeight() - indicatorHeight-bottomMargin;
		invalidate();
	}

	/**
	 * Position comes entirely from onPageScrolled, so selection and state changes need no
	 * handling.
	 */
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
