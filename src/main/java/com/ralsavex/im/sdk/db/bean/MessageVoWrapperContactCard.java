package com.ralsavex.im.sdk.db.bean;

/**
 * The contact-card fields of a message (type 10): the contact's name and kind, and the tips shown when it is sent, received or risky.
 */
public class MessageVoWrapperContactCard extends MessageVoWrapper {

    private MessageVoWrapperContactCard(MessageVo entity) {
        super(entity);
    }

    /** The view on entity, or null when entity is null. */
    public static MessageVoWrapperContactCard getInstance(MessageVo entity) {
        return entity == null ? null : new MessageVoWrapperContactCard(entity);
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        set("name", name);
    }

    public String getType() {
        return get("type");
    }

    public void setType(String type) {
        set("type", type);
    }

    public String getSendTip() {
        return get("sendTip");
    }

    public void setSendTip(String sendTip) {
        set("sendTip", sendTip);
    }

    public String getReceiveTip() {
        return get("receiveTip");
    }

    public void setReceiveTip(String receiveTip) {
        set("receiveTip", receiveTip);
    }

    public String getRiskTip() {
        return get("riskTip");
    }

    public void setRiskTip(String riskTip) {
        set("riskTip", riskTip);
    }
}
