/*
 * Event message carrying a main-tab index and an enabled flag. The only constructor sets both
 * fields, so the -1 and false defaults never survive, and only the index has a getter.
 */
package com.ralsavex.hunter.bussiness.main.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class TabChangeEvent extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int index = -1;

    private boolean enabled = false;

    public TabChangeEvent(int index, boolean enabled) {
        super();
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }
}
