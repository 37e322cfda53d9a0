/*
 * Event-bus message carrying a checked flag, false until set after construction.
 */
package com.ralsavex.hunter.bussiness.check.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class CheckToggleVo extends CallbackMessage {

    public boolean checked;
    
    public CheckToggleVo() {
        
    }
}
