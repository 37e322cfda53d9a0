package com.ralsavex.hunter.bussiness.partner.mvvm.event;

/**
 * The local partner shown on the local page changed.
 */
public class PartnerChangedEvent {
    private String partnerId;

    public PartnerChangedEvent() {
    }

    public PartnerChangedEvent(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() { return partnerId; }
    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }
}
