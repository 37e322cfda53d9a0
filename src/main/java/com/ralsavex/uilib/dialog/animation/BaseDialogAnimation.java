/*
 * Holds the animation settings shared by dialog animations: whether a mask tap closes the dialog,
 * which animation resource the mask and the content play on show and hide, whether the content
 * animates each way, and whether the mask stops taking taps while hiding. Subclasses read these
 * protected fields when they run their animations.
 */
package com.ralsavex.uilib.dialog.animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.utils.AnimationResources;

public abstract class BaseDialogAnimation implements Dismissable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String tag;

	protected boolean closeOnMaskClick = false;
	protected boolean disableClickOnHide;

	protected int showContentAnim = AnimationResources.scaleSmallToBig;
	protected int showMaskAnim = AnimationResources.alphaIn;

	protected int hideContentAnim = AnimationResources.scaleBigToSmall;
	protected int hideMaskAnim = AnimationResources.alphaOut;

	protected boolean animateContentShow = true;
	protected boolean animateContentHide = true;

	public BaseDialogAnimation() {
		this.tag = getClass().getSimpleName();
	}

	public void setCloseOnMaskClick(boolean closeOnMaskClick) {
		this.closeOnMaskClick = closeOnMaskClick;
	}

	/**
	 * Each of the four animation setters ignores 0, so passing no resource keeps the
	 * AnimationResources default set above.
	 */
	public void setShowMaskAnim(int showMaskAnim) {
		if (showMaskAnim != 0) {
			this.showMaskAnim = showMaskAnim;
		}
	}

	public void setHideMaskAnim(int hideMaskAnim) {
		if (hideMaskAnim != 0) {
			this.hideMaskAnim = hideMaskAnim;
		}
	}

	public void setShowContentAnim(int showContentAnim) {
		if (showContentAnim != 0) {
			this.showContentAnim = showContentAnim;
		}

	}

	public void setHideContentAnim(int hideContentAnim) {
		if (hideContentAnim != 0) {
			this.hideContentAnim = hideContentAnim;
		}
	}


	public void setAnimateContentShow(boolean animateContentShow) {
		this.animateContentShow = animateContentShow;
	}


	public void setAnimateContentHide(boolean animateContentHide) {
		this.animateContentHide = animateContentHide;
	}


	public void setDisableClickOnHide(boolean disableClickOnHide) {
		this.disableClickOnHide = disableClickOnHide;
	}
}
