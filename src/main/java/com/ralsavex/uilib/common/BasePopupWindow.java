package com.ralsavex.uilib.common;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window the ui library's popups build on.
 */
public class BasePopupWindow extends PopupWindow {

    // how the caller asked the window to be shown; read by subclasses
    protected int showStyle;

    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    // tag naming what this window was shown for, so a caller can dismiss only its own window
    private String showKey;

    // rank of this window among popups competing to show; higher comes first
    private int priority;

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
