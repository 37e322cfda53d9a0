package com.dortefen.ralsavex.dao;

/** A trade service (title, icons, buyer and seller texts), stored in SERVICE_INFO. */
public class ServiceInfo {

    private String serviceId;
    private String serviceFilterName;
    private String buyerServiceName;
    private String sellerServiceName;
    private String serviceIcon;
    private String sellerEnableServiceDesc;
    private String sellerDisableServiceDesc;
    private String detailEntryText;
    private String sellerServiceDetail;
    private String buyerServiceDetail;
    private String title;
    private String littleIcon;

    public ServiceInfo() {
    }

    public ServiceInfo(String serviceId, String serviceFilterName, String buyerServiceName, String sellerServiceName, String serviceIcon, String sellerEnableServiceDesc, String sellerDisableServiceDesc, String detailEntryText, String sellerServiceDetail, String buyerServiceDetail, String title, String littleIcon) {
        this.serviceId = serviceId;
        this.serviceFilterName = serviceFilterName;
        this.buyerServiceName = buyerServiceName;
        this.sellerServiceName = sellerServiceName;
        this.serviceIcon = serviceIcon;
        this.sellerEnableServiceDesc = sellerEnableServiceDesc;
        this.sellerDisableServiceDesc = sellerDisableServiceDesc;
        this.detailEntryText = detailEntryText;
        this.sellerServiceDetail = sellerServiceDetail;
        this.buyerServiceDetail = buyerServiceDetail;
        this.title = title;
        this.littleIcon = littleIcon;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceFilterName() {
        return serviceFilterName;
    }

    public void setServiceFilterName(String serviceFilterName) {
        this.serviceFilterName = serviceFilterName;
    }

    public String getBuyerServiceName() {
        return buyerServiceName;
    }

    public void setBuyerServiceName(String buyerServiceName) {
        this.buyerServiceName = buyerServiceName;
    }

    public String getSellerServiceName() {
        return sellerServiceName;
    }

    public void setSellerServiceName(String sellerServiceName) {
        this.sellerServiceName = sellerServiceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getSellerEnableServiceDesc() {
        return sellerEnableServiceDesc;
    }

    public void setSellerEnableServiceDesc(String sellerEnableServiceDesc) {
        this.sellerEnableServiceDesc = sellerEnableServiceDesc;
    }

    public String getSellerDisableServiceDesc() {
        return sellerDisableServiceDesc;
    }

    public void setSellerDisableServiceDesc(String sellerDisableServiceDesc) {
        this.sellerDisableServiceDesc = sellerDisableServiceDesc;
    }

    public String getDetailEntryText() {
        return detailEntryText;
    }

    public void setDetailEntryText(String detailEntryText) {
        this.detailEntryText = detailEntryText;
    }

    public String getSellerServiceDetail() {
        return sellerServiceDetail;
    }

    public void setSellerServiceDetail(String sellerServiceDetail) {
        this.sellerServiceDetail = sellerServiceDetail;
    }

    public String getBuyerServiceDetail() {
        return buyerServiceDetail;
    }

    public void setBuyerServiceDetail(String buyerServiceDetail) {
        this.buyerServiceDetail = buyerServiceDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLittleIcon() {
        return littleIcon;
    }

    public void setLittleIcon(String littleIcon) {
        this.littleIcon = littleIcon;
    }
}

