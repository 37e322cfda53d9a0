package com.ralsavex.im.sdk.db.bean;

/**
 * The location fields of a message (type 5) that have no column: the picked village.
 */
public class MessageVoWrapperLocation extends MessageVoWrapper {

    private MessageVoWrapperLocation(MessageVo entity) {
        super(entity);
    }

    /** The view on entity, or null when entity is null. */
    public static MessageVoWrapperLocation getInstance(MessageVo entity) {
        return entity == null ? null : new MessageVoWrapperLocation(entity);
    }

    public String getVillageId() {
        return get("villageId");
    }

    public void setVillageId(String villageId) {
        set("villageId", villageId);
    }
}
