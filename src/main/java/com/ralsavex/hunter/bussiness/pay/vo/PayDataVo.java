package com.ralsavex.hunter.bussiness.pay.vo;

import androidx.annotation.Keep;

import com.ralsavex.baselib.module.order.OrderDetailBtnVo;

/**
 * 下单后服务端返回的支付数据：微信（appId…sign）、支付宝（hbApp）、收银台（payURL）或网页表单（form）
 */
@Keep
public class PayDataVo {

    private String payId;
    private String mchId;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageSign;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String hbApp;
    private String payURL;
    private String form;
    private String redirectUrl;
    private OrderDetailBtnVo createOrderAlertInfo;

    public String getPayId() { return payId; }
    public void setPayId(String payId) { this.payId = payId; }
    public String getMchId() { return mchId; }
    public void setMchId(String mchId) { this.mchId = mchId; }
    public String getAppId() { return appId; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getPackageSign() { return packageSign; }
    public String getNonceStr() { return nonceStr; }
    public String getTimeStamp() { return timeStamp; }
    public String getSign() { return sign; }
    public String getHbApp() { return hbApp; }
    public String getPayURL() { return payURL; }
    public String getForm() { return form; }
    public String getRedirectUrl() { return redirectUrl; }
    public OrderDetailBtnVo getCreateOrderAlertInfo() { return createOrderAlertInfo; }
}
