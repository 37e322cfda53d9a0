package com.ralsavex.hunter.support.ui.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's switch under the name its layouts use; all behaviour is in
 * {@link com.ralsavex.uilib.common.ZZSwitchView}.
 */
public class ZZSwitchView extends com.ralsavex.uilib.common.ZZSwitchView {

    public ZZSwitchView(Context context) {
        super(context);
    }

    public ZZSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
