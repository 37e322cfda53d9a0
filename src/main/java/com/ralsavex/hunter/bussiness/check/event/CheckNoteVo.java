/*
 * Event-bus message carrying a free-text description that is set after construction.
 */
package com.ralsavex.hunter.bussiness.check.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class CheckNoteVo extends CallbackMessage {

    public String description;
    
    public CheckNoteVo() {
        
    }
}
