/*
 * A CallbackMessage that carries one boxed Boolean flag. It reads null until setFlag is called, so
 * callers must check it before unboxing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class FlagEvent extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
