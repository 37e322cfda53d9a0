/*
 * Builds an order-detail payload from a DialogMsgVo by parsing its v text as JSON into this class,
 * whose only field is id.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

/**
 * 订单详情私信内容
 */
@Keep
public class OrderDetailDialogMsgVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    String id;

    public String getId() {
        return id;
    }

    public static OrderDetailDialogMsgVo createInstance(DialogMsgVo msgVo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgVo}, null, changeQuickRedirect, true, 26325, new Class[]{DialogMsgVo.class}, OrderDetailDialogMsgVo.class);
        if (proxy.isSupported) {
            return (OrderDetailDialogMsgVo) proxy.result;
        }
        if (msgVo == null) {
            return null;
        }
        OrderDetailDialogMsgVo vo = null;
        // Only a dialog whose k is "order" maps to TYPE_ORDER_DETAIL; any other target page leaves
        // vo null.
        if (DialogMsgVo.TYPE_ORDER_DETAIL == msgVo.getTargetPage()) {
            try {
                // A JsonSyntaxException is swallowed, so malformed JSON also yields null. Other
                // exceptions from the parse are not caught here.
                vo = ServiceLocator.getJsonUtils().fromJson(msgVo.getV(), OrderDetailDialogMsgVo.class);
            } catch (JsonSyntaxException e) {

            }
        }
        return vo;
    }
}
