package com.ralsavex.im.sdk.db.bean;

import sdk.message.xml.MessageXmlBuilder;

/**
 * A message of the secondary ("sm") chat: the same columns as MessageVo, with the other party
 * stored as motherUid, plus the sub-account (sonUid), chat type (lob) and withdrawn flag.
 */
public class SmMessageVo extends MessageVo {

    private Long sonUid;
    private Integer lob;
    private Boolean backward;
    private transient String dataPrepare;

    public SmMessageVo() {
    }

    /** Takes all columns of messageVo. */
    public SmMessageVo(MessageVo messageVo) {
        super(messageVo);
    }

    /** The message as a plain MessageVo. */
    public MessageVo generate() {
        return new MessageVo(this);
    }

    public Long getMotherUid() {
        return getTargetUid();
    }

    public void setMotherUid(Long motherUid) {
        setTargetUid(motherUid);
    }

    public Long getSonUid() {
        return sonUid;
    }

    public void setSonUid(Long sonUid) {
        this.sonUid = sonUid;
    }

    public Integer getLob() {
        return lob;
    }

    public void setLob(Integer lob) {
        this.lob = lob;
    }

    /** The content sent for this message (its message XML). */
    public String getData() {
        return getOriginalContent();
    }

    public void setData(String data) {
        setOriginalContent(data);
    }

    public Boolean getReceived() {
        return getIsReceived();
    }

    public void setReceived(Boolean received) {
        setIsReceived(received);
    }

    /** The content prepared while the message's media is still being uploaded. */
    public String getDataPrepare() {
        return dataPrepare;
    }

    public void setDataPrepare(String dataPrepare) {
        this.dataPrepare = dataPrepare;
    }

    /** Takes the columns of the prepared message, keeping the send status, and its content. */
    public void updatePrepare(MessageVo prepared) {
        if (prepared == null) {
            return;
        }
        Integer sendStatus = getSendStatus();
        copyFrom(prepared);
        setSendStatus(sendStatus);
        this.dataPrepare = MessageXmlBuilder.buildXml(prepared);
    }

    public Boolean getBackward() {
        return backward;
    }

    public void setBackward(Boolean backward) {
        this.backward = backward;
    }
}
