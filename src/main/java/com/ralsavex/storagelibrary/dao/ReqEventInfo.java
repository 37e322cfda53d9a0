package com.ralsavex.storagelibrary.dao;

/**
 * One queued request-event row. Table REQ_EVENT_INFO, see ReqEventInfoDao.
 */
public class ReqEventInfo {

    private Long id;

    public ReqEventInfo() {
    }

    public ReqEventInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
