package com.ralsavex.hunter.bussiness.pay.vo;

import androidx.annotation.Keep;

import com.ralsavex.baselib.module.order.OrderDetailBtnVo;

/**
 * Web (H5) pay answer: the pay form to post, or the url to open; and the alert shown after creating
 * the order.
 */
@Keep
public class MWebPayVo {
    private String form;
    private String redirectUrl;
    private OrderDetailBtnVo createOrderAlertInfo;

    public String getForm() { return form; }
    public String getRedirectUrl() { return redirectUrl; }
    public OrderDetailBtnVo getCreateOrderAlertInfo() { return createOrderAlertInfo; }
}
