/*
 * A CallbackMessage carrying one public boolean flag, set by the constructor and writable
 * afterwards.
 */
package com.ralsavex.hunter.bussiness.mine.popup;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class FlagHolder extends CallbackMessage {

    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
