/*
 * A CallbackMessage exposing a private boolean active state through a getter. Nothing in this
 * class assigns it, so it starts false.
 */
package com.ralsavex.hunter.bussiness.mine.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class StatusHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean active;

    public boolean isActive() {
        return active;
    }
}
