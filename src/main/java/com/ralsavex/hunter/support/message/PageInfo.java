/*
 * Holds a page title sent as a callback message; the title is null until setTitle is called, and
 * getTitle returns whatever was last set.
 */
package com.ralsavex.hunter.support.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Callback message that carries a page title.
 */
public class PageInfo extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
