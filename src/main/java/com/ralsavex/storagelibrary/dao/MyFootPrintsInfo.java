package com.ralsavex.storagelibrary.dao;

/**
 * One browsed goods item and when it was seen. Table MY_FOOT_PRINTS_INFO, see MyFootPrintsInfoDao.
 */
public class MyFootPrintsInfo {

    private String infoId;
    private String timestamp;

    public MyFootPrintsInfo() {
    }

    public MyFootPrintsInfo(String infoId, String timestamp) {
        this.infoId = infoId;
        this.timestamp = timestamp;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
