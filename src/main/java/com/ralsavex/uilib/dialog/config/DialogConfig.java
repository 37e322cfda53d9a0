package com.ralsavex.uilib.dialog.config;

/**
 * Window options of a dialog: where it sits (position 0 centre, 1 bottom, 3 top), whether it can
 * be cancelled by back or an outside touch, full screen, animation and style.
 */
public class DialogConfig {

    public static final int POSITION_CENTER = 0;
    public static final int POSITION_BOTTOM = 1;

    private int position = POSITION_CENTER;
    private boolean cancelable;
    private boolean cancelableOnBack = true;
    private boolean touchOutsideClose;
    private boolean fullScreen;
    private boolean animationEnabled = true;
    private int style;
    private int softInputMode;
    private boolean autoClose = true;

    public DialogConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public DialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogConfig setCancelableOnBack(boolean cancelableOnBack) {
        this.cancelableOnBack = cancelableOnBack;
        return this;
    }

    public boolean isCancelableOnBack() {
        return cancelableOnBack;
    }

    public DialogConfig setTouchOutsideClose(boolean touchOutsideClose) {
        this.touchOutsideClose = touchOutsideClose;
        return this;
    }

    public boolean isTouchOutsideClose() {
        return touchOutsideClose;
    }

    public DialogConfig setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public DialogConfig setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        return this;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /** Same as setTouchOutsideClose. */
    public DialogConfig setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        return setTouchOutsideClose(cancelOnTouchOutside);
    }

    /** Same as setCancelableOnBack. */
    public DialogConfig setCancelOnBack(boolean cancelOnBack) {
        return setCancelableOnBack(cancelOnBack);
    }

    /** Window soft-input mode (WindowManager.LayoutParams.SOFT_INPUT_*) while the dialog shows. */
    public DialogConfig setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
        return this;
    }

    public int getSoftInputMode() {
        return softInputMode;
    }

    /** Whether a button click closes the dialog. */
    public DialogConfig setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /** Same as setAutoClose. */
    public DialogConfig setAutoDismiss(boolean autoDismiss) {
        return setAutoClose(autoDismiss);
    }

    public DialogConfig setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getStyle() {
        return style;
    }
}
