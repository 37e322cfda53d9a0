/*
 * An image view for one layer of a guide mask. It holds a reference to the next image layer and an
 * action string that callers read back. It crops to the centre when it is created from code.
 */
package com.ralsavex.hunter.support.newguide.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * Module:   新手引导图
 *
 */
public class CustomNewGuideView extends ZZSimpleDraweeView {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 下一层图片
	 */
	private ZZSimpleDraweeView next;
	/**
	 * 该蒙版图点击后的动作
	 */
	private String action;

	public CustomNewGuideView(Context context) {
		super(context);
		// The hierarchy is checked for null before setting the scale type. Only this constructor
		// forces CENTER_CROP; the attribute-set constructor below leaves scaling to XML or the
		// defaults.
		if (null != getHierarchy()) {
			getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		}
	}

	public String getAction() {
		return action;
	}

	public ZZSimpleDraweeView getNext() {
		return next;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setNext(ZZSimpleDraweeView next) {
		this.next = next;
	}

	public CustomNewGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
