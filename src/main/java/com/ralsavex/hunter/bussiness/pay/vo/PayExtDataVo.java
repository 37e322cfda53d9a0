package com.ralsavex.hunter.bussiness.pay.vo;

import androidx.annotation.Keep;

/**
 * Data sent along with a WeChat pay (extData) and read back from its result.
 */
@Keep
public class PayExtDataVo {
    private String orderId;
    private String cateId;
    private String infoId;
    private String infoPic;
    private String payId;
    private String totalMoney;
    private String totalMoney_f;
    private String fromWhere;
    /** "0" order pay, "2" deposit pay. */
    private String payType;
    private String orderCategory;
    private String token;

    public String getOrderId() { return orderId; }
    public String getCateId() { return cateId; }
    public String getInfoId() { return infoId; }
    public String getInfoPic() { return infoPic; }
    public String getPayId() { return payId; }
    public String getTotalMoney() { return totalMoney; }
    public String getTotalMoney_f() { return totalMoney_f; }
    public String getFromWhere() { return fromWhere; }
    public String getPayType() { return payType; }
    public String getOrderCategory() { return orderCategory; }
    public String getToken() { return token; }
}
