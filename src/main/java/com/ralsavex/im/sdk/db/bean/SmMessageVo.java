package com.ralsavex.im.sdk.db.bean;

/**
 * A message of the secondary ("sm") chat: the same columns as MessageVo, with the other party
 * stored as motherUid, plus the sub-account (sonUid), priority (lob) and withdrawn flag.
 */
public class SmMessageVo extends MessageVo {

    private Long sonUid;
    private Integer lob;
    private Boolean backward;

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

    public Boolean getBackward() {
        return backward;
    }

    public void setBackward(Boolean backward) {
        this.backward = backward;
    }
}
