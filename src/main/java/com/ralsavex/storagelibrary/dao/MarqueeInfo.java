package com.ralsavex.storagelibrary.dao;

/**
 * One marquee notice row. Table MARQUEE_INFO, see MarqueeInfoDao.
 */
public class MarqueeInfo {

    private Long id;

    public MarqueeInfo() {
    }

    public MarqueeInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
