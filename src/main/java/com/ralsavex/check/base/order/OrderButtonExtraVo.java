/*
 * Mutable payload carried by an order button. It holds ids for the order, listing, purchase
 * request, payment, address and merchant, plus a phone number, a deposit URL, a general jump URL
 * and optional dialog data: an AlertInfoVo confirm alert or an OrderSheetInfoVo choice sheet. Each
 * field has a plain getter and setter with no checks, so any of them may be null.
 */
package com.ralsavex.check.base.order;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 订单按钮扩展数据视图对象
 */

@Keep
public class OrderButtonExtraVo {

    /**
     * Robust patch redirect; it is static, so Gson does not treat it as a JSON field of this
     * object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**订单id*/
    private String orderId;
    /**信息id*/
    private String infoId;
    /**求购id*/
    @SerializedName("buyDemandId")
    private String begBuyId;
    /**支付id*/
    private String payId;
    /**地址id*/
    private String addressId;
    /**商家id*/
    private String mchId;
    /**电话号码*/
    private String phoneNumber;
    /**付定金URL*/
    private String depositJumpUrl;
    /**跳转链接*/
    private String jumpUrl;
    /**弹窗的Json数据结构*/
    private AlertInfoVo alertInfo;
    /**选择弹窗的Json数据结构*/
    private OrderSheetInfoVo sheetInfo;

    public String getAddressId() {
        return addressId;
    }

    /**
     * Null unless the JSON carried an alert object or setAlertInfo was called.
     */
    public AlertInfoVo getAlertInfo() {
        return alertInfo;
    }

    /**
     * Gson fills this field from the JSON key buyDemandId, because of the serialized name on the
     * field; a key named begBuyId is not read into it.
     */
    public String getBegBuyId() {
        return begBuyId;
    }

    public String getDepositJumpUrl() {
        return depositJumpUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMchId() {
        return mchId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Null unless the JSON carried a sheet object or setSheetInfo was called. When present, it
     * supplies the title and choice list for a selection dialog.
     */
    public OrderSheetInfoVo getSheetInfo() {
        return sheetInfo;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAlertInfo(AlertInfoVo alertInfo) {
        this.alertInfo = alertInfo;
    }

    public void setBegBuyId(String begBuyId) {
        this.begBuyId = begBuyId;
    }

    public void setDepositJumpUrl(String depositJumpUrl) {
        this.depositJumpUrl = depositJumpUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSheetInfo(OrderSheetInfoVo sheetInfo) {
        this.sheetInfo = sheetInfo;
    }
}
