package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 表情 (type 3): the sticker group (gid) and sticker (sid), kept as text in the
 * faceGid / faceSid columns.
 */
@Keep
public class ChatMsgFace extends ChatMsgBase {

    private long gid;
    private long sid;

    public ChatMsgFace() {
    }

    public ChatMsgFace(MessageVo entity) {
        super(entity);
        if (entity != null) {
            gid = parse(entity.getFaceGid());
            sid = parse(entity.getFaceSid());
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static ChatMsgFace check(ChatMsgBase info) {
        if (info instanceof ChatMsgFace && 3 == info.getType()) {
            return (ChatMsgFace) info;
        }
        return null;
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setFaceGid(String.valueOf(gid));
        entity.setFaceSid(String.valueOf(sid));
        return entity;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
