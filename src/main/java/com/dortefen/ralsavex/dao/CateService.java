package com.dortefen.ralsavex.dao;

/** The service ids offered under a category, stored in CATE_SERVICE. */
public class CateService {

    private String cateId;
    private String serviceIds;

    public CateService() {
    }

    public CateService(String cateId, String serviceIds) {
        this.cateId = cateId;
        this.serviceIds = serviceIds;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String serviceIds) {
        this.serviceIds = serviceIds;
    }
}
