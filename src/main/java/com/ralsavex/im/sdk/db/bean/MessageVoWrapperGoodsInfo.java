package com.ralsavex.im.sdk.db.bean;

/**
 * The goods-card fields of a message (type 6) kept as JSON: its button and its inspection info.
 */
public class MessageVoWrapperGoodsInfo extends MessageVoWrapper {

    private MessageVoWrapperGoodsInfo(MessageVo entity) {
        super(entity);
    }

    /** The view on entity, or null when entity is null. */
    public static MessageVoWrapperGoodsInfo getInstance(MessageVo entity) {
        return entity == null ? null : new MessageVoWrapperGoodsInfo(entity);
    }

    public String getComBtnRaw() {
        return get("comBtnRaw");
    }

    public void setComBtnRaw(String comBtnRaw) {
        set("comBtnRaw", comBtnRaw);
    }

    public String getHunterRaw() {
        return get("hunterRaw");
    }

    public void setHunterRaw(String hunterRaw) {
        set("hunterRaw", hunterRaw);
    }
}
