/*
 * CallbackMessage carrying a single text string, which setText stores and replaces on each call.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class AddressTextHolder extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
