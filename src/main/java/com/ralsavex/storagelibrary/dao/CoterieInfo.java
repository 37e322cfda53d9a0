package com.ralsavex.storagelibrary.dao;

/**
 * Cached image of a coterie (group), keyed by coterieId. Table COTERIE_INFO, see CoterieInfoDao.
 */
public class CoterieInfo {

    private String coterieId;
    private String coterieImage;

    public CoterieInfo() {
    }

    public CoterieInfo(String coterieId) {
        this.coterieId = coterieId;
    }

    public CoterieInfo(String coterieId, String coterieImage) {
        this.coterieId = coterieId;
        this.coterieImage = coterieImage;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getCoterieImage() {
        return coterieImage;
    }

    public void setCoterieImage(String coterieImage) {
        this.coterieImage = coterieImage;
    }
}
