/*
 * Event message that stores a single text value, set through setText exactly as passed, with no
 * checks.
 */
package com.ralsavex.hunter.common.capture.f;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class TextInfo extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
