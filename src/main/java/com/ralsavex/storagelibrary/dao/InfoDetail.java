package com.ralsavex.storagelibrary.dao;

/**
 * Cached detail of a goods item, keyed by infoId. Table INFO_DETAIL, see InfoDetailDao.
 */
public class InfoDetail {

    private String infoId;
    private String reserve1;
    private String reserve2;

    public InfoDetail() {
    }

    public InfoDetail(String infoId) {
        this.infoId = infoId;
    }

    public InfoDetail(String infoId, String reserve1, String reserve2) {
        this.infoId = infoId;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }
}
