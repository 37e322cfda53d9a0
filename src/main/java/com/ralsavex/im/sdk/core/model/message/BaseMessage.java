/*
 * Holds the fields shared by every chat message type and turns them into a MessageVo record. A
 * caller fills the fields through the setters, then calls createMessage. Each subclass in this
 * package overrides createMessage: it calls this version first, then adds its own fields and
 * replaces the type code. Fields lob and sonUid can be read back through their getters, but they
 * are not copied into the record.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import sdk.message.xml.MessageIdGenerator;

public class BaseMessage {
    private String coterieId;
    private String fromName;
    private String infoId;
    private String latitude;
    private String longitude;
    private String orderId;
    private String supportText;
    private String textContent;
    private String metric;
    private int readStatus;
    private int lob;
    private int sendStatus;
    private boolean received = false;
    private long targetUid;
    private long sonUid;

    /**
     * Builds a new record on every call, so two calls give two different client ids and
     * timestamps. String fields left unset are passed on as null, and unset numbers as 0.
     */
    public MessageVo createMessage() {
        MessageVo vo = new MessageVo();
        vo.setClientId(MessageIdGenerator.newMessageId());
        // The time is taken in epoch milliseconds when the record is built, not when the fields
        // were set.
        vo.setTime(System.currentTimeMillis());
        vo.setUnknowType(false);
        vo.setFromName(fromName);
        vo.setTargetUid(targetUid);
        vo.setTextContent(textContent);
        vo.setSupportText(supportText);
        vo.setInfoId(infoId);
        vo.setCoterieId(coterieId);
        vo.setOrderId(orderId);
        vo.setReadStatus(readStatus);
        vo.setIsReceived(received);
        vo.setSendStatus(sendStatus);
        vo.setLatitude(latitude);
        vo.setLongitude(longitude);
        vo.setMetric(metric);
        // Type 1 is the default, and subclasses overwrite it after calling this method.
        vo.setType(1); // Text
        return vo;
    }

    public int getLob() {
        return lob;
    }

    public long getSonUid() {
        return sonUid;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLob(int lob) {
        this.lob = lob;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setSonUid(long sonUid) {
        this.sonUid = sonUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
