package com.ralsavex.hunter.bussiness.pay.vo;

import androidx.annotation.Keep;

/**
 * 支付单查询结果
 */
@Keep
public class PayInfoStateVo {

    private String payId;
    /** Result of the pay order as the server names it, handed to the web page as payResult. */
    private String operationType;

    public String getPayId() { return payId; }
    public String getOperationType() { return operationType; }
    public void setOperationType(String operationType) { this.operationType = operationType; }

    @Override
    public String toString() {
        return "PayInfoStateVo{payId='" + payId + "', operationType='" + operationType + "'}";
    }
}
