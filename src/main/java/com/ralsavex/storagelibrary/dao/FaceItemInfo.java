package com.ralsavex.storagelibrary.dao;

/**
 * One sticker of a group; id is built from gid and sid. Table FACE_ITEM_INFO, see FaceItemInfoDao.
 */
public class FaceItemInfo {

    private String id;
    private Long gid;
    private Long sid;
    private String name;
    private Integer position;

    public FaceItemInfo() {
    }

    public FaceItemInfo(String id, Long gid, Long sid, String name, Integer position) {
        this.id = id;
        this.gid = gid;
        this.sid = sid;
        this.name = name;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
