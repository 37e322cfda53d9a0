/*
 * Event message pairing a main-tab index with a text value. The constructor overwrites the -1 and
 * empty-string defaults, so a null text passes through unchanged.
 */
package com.ralsavex.hunter.bussiness.main.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class TabDataEvent extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int index = -1;

    private String text = "";

    public TabDataEvent(int index, String text) {
        super();

        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
