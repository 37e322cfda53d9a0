package com.ralsavex.im.sdk.db.bean;

/**
 * The video fields of a message (type 4) that have no column: the page the video links to.
 */
public class MessageVoWrapperVideo extends MessageVoWrapper {

    private MessageVoWrapperVideo(MessageVo entity) {
        super(entity);
    }

    /** The view on entity, or null when entity is null. */
    public static MessageVoWrapperVideo getInstance(MessageVo entity) {
        return entity == null ? null : new MessageVoWrapperVideo(entity);
    }

    public String getVideoJumpUrl() {
        return get("videoJumpUrl");
    }

    public void setVideoJumpUrl(String videoJumpUrl) {
        set("videoJumpUrl", videoJumpUrl);
    }
}
