/*
 * Event-bus message carrying one text string, set by the constructor and public afterwards.
 */
package com.ralsavex.hunter.bussiness.check.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class CheckTextVo extends CallbackMessage {

    public String text;

    public CheckTextVo(String text) {
        this.text = text;
    }
}
