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
}
