package com.ralsavex.module.im.vo.chat;

import com.ralsavex.storagelibrary.dao.FaceItemInfo;

/**
 * One sticker of a sticker group: its id, name and file path.
 */
public class ChatFaceVo {

    private long sid;
    private long gid;
    private String name;
    private String path;

    public ChatFaceVo() {
    }

    /** The sticker as stored in the FACE_ITEM_INFO table. */
    public ChatFaceVo(FaceItemInfo info) {
        sid = info.getSid() == null ? 0 : info.getSid();
        gid = info.getGid() == null ? 0 : info.getGid();
        name = info.getName();
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
