package com.ralsavex.uilib.dialog.config;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;
import com.ralsavex.uilib.manager.PopupMessage;

/**
 * Layout and behaviour options for a dialog frame. cancelable starts false here, unlike in
 * DialogParams. priority and softInputMode start at -1.
 */
public class DialogLayoutConfig {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ZZDialogFrameLayout.HoleRect holeRect;
	private PopupMessage popupMessage;
	private int priority = -1;
	private boolean cancelable = false;
	private int gravity;
	/** No setter, so the dialog is never drawn in grey. */
	private boolean grayscale = false;
	private boolean closeOnBack = true;
	private int hideMaskAnim;
	private int hideContentAnim;
	private int showContentAnim;
	private int showMaskAnim;
	private boolean containerClickable = true;
	private boolean animated = true;
	private int softInputMode = -1;
	/** No setter, so the mask keeps its background. */
	private boolean backgroundVisible = true;
	private boolean animateContentHide = true;
	private boolean lightStatusBar = false;
	private boolean translucentStatusBar = true;
	/** Whether the dialog shows its close button. */
	private boolean closeable = false;
	private int style;

	/** Where the dialog sits and enters from (0 centre); same as setGravity. */
	public DialogLayoutConfig setPosition(int position) {
		return setGravity(position);
	}

	public int getPosition() {
		return gravity;
	}

	public DialogLayoutConfig setCloseable(boolean closeable) {
		this.closeable = closeable;
		return this;
	}

	public boolean isCloseable() {
		return closeable;
	}

	public DialogLayoutConfig setStyle(int style) {
		this.style = style;
		return this;
	}

	public int getStyle() {
		return style;
	}

	public DialogLayoutConfig setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/** Whether the back key closes the dialog (result code 102). */
	public DialogLayoutConfig setCloseOnBack(boolean closeOnBack) {
		this.closeOnBack = closeOnBack;
		return this;
	}
	/**
	 * Zero is ignored, so this setter can't reset the content show animation back to 0. It stays at
	 * its default of 0 until a non-zero value is passed.
	 */
	public DialogLayoutConfig setShowContentAnim(int showContentAnim) {
		if (showContentAnim != 0) {
			this.showContentAnim = showContentAnim;
		}
		return this;
	}

	/**
	 * Same rule as setShowContentAnim: passing 0 leaves the current content hide animation unchanged.
	 */
	public DialogLayoutConfig setHideContentAnim(int hideContentAnim) {
		if (hideContentAnim != 0) {
			this.hideContentAnim = hideContentAnim;
		}
		return this;
	}

	public DialogLayoutConfig setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	/**
	 * Whether the container holding the content swallows taps on its empty area, so they do not
	 * reach the mask behind it (where a tap closes a cancelable dialog).
	 */
	public DialogLayoutConfig setContainerClickable(boolean containerClickable) {
		this.containerClickable = containerClickable;
		return this;
	}

	public DialogLayoutConfig setAnimated(boolean animated) {
		this.animated = animated;
		return this;
	}

	/**
	 * Unlike the content animation setters, this stores any value, including 0.
	 */
	public DialogLayoutConfig setSoftInputMode(int softInputMode) {
		this.softInputMode = softInputMode;
		return this;
	}

	public int getSoftInputMode() {
		return softInputMode;
	}

	public boolean isBackgroundVisible() {
		return backgroundVisible;
	}

	public boolean isAnimateContentHide() {
		return animateContentHide;
	}

	public boolean isLightStatusBar() {
		return lightStatusBar;
	}

	public boolean isTranslucentStatusBar() {
		return translucentStatusBar;
	}

	public DialogLayoutConfig setLightStatusBar(boolean lightStatusBar) {
		this.lightStatusBar = lightStatusBar;
		return this;
	}

	/** Whether the content plays its hide animation when the dialog closes. */
	public DialogLayoutConfig setAnimateContentHide(boolean animateContentHide) {
		this.animateContentHide = animateContentHide;
		return this;
	}

	/** Whether the window gets a translucent status bar and may draw into a display cutout. */
	public DialogLayoutConfig setTranslucentStatusBar(boolean translucentStatusBar) {
		this.translucentStatusBar = translucentStatusBar;
		return this;
	}

	public int getGravity() {
		return gravity;
	}

	public int getShowMaskAnim() {
		return showMaskAnim;
	}

	public int getShowContentAnim() {
		return showContentAnim;
	}

	public int getHideMaskAnim() {
		return hideMaskAnim;
	}

	public int getHideContentAnim() {
		return hideContentAnim;
	}

	public ZZDialogFrameLayout.HoleRect getHoleRect() {
		return holeRect;
	}

	@Nullable
	public PopupMessage getPopupMessage() {
		return popupMessage;
	}

	public int getPriority() {
		return priority;
	}

	public boolean isAnimated() {
		return animated;
	}

	public boolean isCloseOnBack() {
		return closeOnBack;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isGrayscale() {
		return grayscale;
	}

	public boolean isContainerClickable() {
		return containerClickable;
	}
}
