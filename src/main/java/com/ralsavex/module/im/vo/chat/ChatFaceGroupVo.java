package com.ralsavex.module.im.vo.chat;

import com.ralsavex.storagelibrary.dao.FaceGroupInfo;

/**
 * A sticker group: id, name, type, version, sticker count, and whether it is new or must be downloaded or updated.
 */
public class ChatFaceGroupVo {

    private long gid;
    private String name;
    private String type;
    private int version;
    private int count;
    private long updateTime;
    private boolean newGroup;
    private boolean needDownload;
    private boolean needUpdate;

    public ChatFaceGroupVo() {
    }

    /** The group as stored in the FACE_GROUP_INFO table. */
    public ChatFaceGroupVo(FaceGroupInfo info) {
        gid = info.getGid() == null ? 0 : info.getGid();
        name = info.getName();
        type = info.getType();
        version = info.getVersion() == null ? 0 : info.getVersion();
        count = info.getCount() == null ? 0 : info.getCount();
        updateTime = info.getUpdateTime() == null ? 0 : info.getUpdateTime();
        needDownload = info.getNeedDownload() != null && info.getNeedDownload();
    }

    /** The row to store for this group. */
    public FaceGroupInfo convertToDb() {
        return new FaceGroupInfo(gid, name, type, version, count, updateTime, needDownload);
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isNew() {
        return newGroup;
    }

    public void setNew(boolean isNew) {
        this.newGroup = isNew;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
