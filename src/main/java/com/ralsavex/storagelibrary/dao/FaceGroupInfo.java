package com.ralsavex.storagelibrary.dao;

/**
 * A chat sticker group, keyed by gid. Table FACE_GROUP_INFO, see FaceGroupInfoDao.
 */
public class FaceGroupInfo {

    private Long gid;
    private String name;
    private String type;
    private Integer version;
    private Integer count;
    private Long updateTime;
    private Boolean needDownload;

    public FaceGroupInfo() {
    }

    public FaceGroupInfo(Long gid, String name, String type, Integer version, Integer count, Long updateTime, Boolean needDownload) {
        this.gid = gid;
        this.name = name;
        this.type = type;
        this.version = version;
        this.count = count;
        this.updateTime = updateTime;
        this.needDownload = needDownload;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(Boolean needDownload) {
        this.needDownload = needDownload;
    }
}
