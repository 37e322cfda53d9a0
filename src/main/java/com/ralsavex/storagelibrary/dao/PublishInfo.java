package com.ralsavex.storagelibrary.dao;

/**
 * One publish draft row. Table PUBLISH_INFO, see PublishInfoDao.
 */
public class PublishInfo {

    private Long id;

    public PublishInfo() {
    }

    public PublishInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
