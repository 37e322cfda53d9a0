package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Opens the deposit cashier: alpha pay ext data, beta pay url, gamma order id, delta cate id,
 * epsilon info id.
 */
public class MultiFieldEvent extends CallbackMessage {
    public String alpha;
    public String beta;
    public String gamma;
    public String delta;
    public String epsilon;
}
