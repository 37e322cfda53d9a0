package com.ralsavex.hunter.common.webview.event;

/**
 * Opens the order confirmation once logged in; the eight page parameters are, in order, info id,
 * metric, pay type, channel, service ids, coupon id, address id and extra params.
 */
public class OrderConfirmEvent extends ConfirmOrderEvent {

    public void setFirstParam(String v) {
        setInfoId(v);
    }

    public void setSecondParam(String v) {
        setMetric(v);
    }

    public void setThirdParam(String v) {
        setPayType(v);
    }

    public void setFourthParam(String v) {
        setChannel(v);
    }

    public void setFifthParam(String v) {
        setServiceIds(v);
    }

    public void setSixthParam(String v) {
        setCouponId(v);
    }

    public void setSeventhParam(String v) {
        setAddressId(v);
    }

    public void setEighthParam(String v) {
        setExtraParams(v);
    }
}
