/*
 * A CallbackMessage that carries a primitive boolean selection state. The state is false until
 * setSelected changes it.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class SelectedEvent extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean selected;

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
