package com.ralsavex.storagelibrary.dao;

/**
 * Coterie labels of a user, keyed by uid; reserve1 holds the label ids joined by "|". Table COTERIE_USER_INFO, see CoterieUserInfoDao.
 */
public class CoterieUserInfo {

    private String uid;
    private String labelId;
    private String reserve1;

    public CoterieUserInfo() {
    }

    public CoterieUserInfo(String uid) {
        this.uid = uid;
    }

    public CoterieUserInfo(String uid, String labelId, String reserve1) {
        this.uid = uid;
        this.labelId = labelId;
        this.reserve1 = reserve1;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
