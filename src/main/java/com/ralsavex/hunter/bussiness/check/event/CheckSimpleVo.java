/*
 * Event-bus message with no payload, built through an empty public constructor.
 */
package com.ralsavex.hunter.bussiness.check.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class CheckSimpleVo extends CallbackMessage {

    public CheckSimpleVo() {
        
    }
}
