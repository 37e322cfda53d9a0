package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * Order confirmation waiting for login.
 */
public class ConfirmOrderEvent extends LoginHelper {
    private String infoId;
    private String metric;
    private String payType;
    private String channel;
    private String serviceIds;
    private String couponId;
    private String addressId;
    private String extraParams;

    public String getInfoId() { return infoId; }
    public void setInfoId(String infoId) { this.infoId = infoId; }
    public String getMetric() { return metric; }
    public void setMetric(String metric) { this.metric = metric; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getServiceIds() { return serviceIds; }
    public void setServiceIds(String serviceIds) { this.serviceIds = serviceIds; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public String getAddressId() { return addressId; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
    public String getExtraParams() { return extraParams; }
    public void setExtraParams(String extraParams) { this.extraParams = extraParams; }
}
