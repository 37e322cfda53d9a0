/*
 * A CallbackMessage exposing a private integer result through a read-only getter. Nothing in this
 * class assigns it, so it starts at 0.
 */
package com.ralsavex.hunter.bussiness.mine.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class ProfileResult extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int result;

    public int getResult() {
        return result;
    }

}
