package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Asks the deposit pay-state handler whether the deposit of an info was paid; the answer comes back
 * in errCode (0 paid) and errMsg.
 */
public class TextEvent extends CallbackMessage {
    /** The info id the deposit belongs to. */
    public String text;
}
