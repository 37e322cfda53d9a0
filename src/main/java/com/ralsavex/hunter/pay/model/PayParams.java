/*
 * An event-bus message that holds payment request fields: a numeric pay type, a pay method string,
 * an order id and a pay URL. If they are never set, payMethod stays "0" and payType stays 0.
 */
package com.ralsavex.hunter.pay.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class PayParams extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int payType;
    private String payMethod = "0";
    private String orderId;
    private String payUrl;

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
