/*
 * Builds and reads the extData string that travels with a payment, and hands pay requests to other
 * code by dispatching MultiFieldEvent objects through EventDispatcher. buildExtData fills in
 * defaults, collects the fields in a map and encodes them with UtilsRegistry.queryEncoder.
 * parseExtData reads extData as JSON into a PayExtDataVo; WXPayEntryActivity calls it on the pay
 * response and branches on its payType. The RequestQueue parameters are never read.
 */
package com.ralsavex.hunter.wxapi;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.pay.vo.PayExtDataVo;
import com.ralsavex.hunter.event.bus.EventDispatcher;
import com.ralsavex.hunter.event.bus.MultiFieldEvent;

import app.util2.UtilsRegistry;
import app.json.JsonProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付extData字段构建工具类
 *
 */
public class PayExtDataUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造用于支付请求的extData串
     * @param orderId 订单id
     * @param payId 支付流水id
     * @param cateId 类目id
     * @param infoId 信息id
     * @param infopic 信息封面图url
     * @param totalMoney 订单金额
     * @param fromWhere 发起支付的渠道
     * @param payType 支付方式
     * @param orderCategory 订单类别
     * @param token token
     * @return 构造后的extData串
     */
    public static String buildExtData(String orderId, String payId, String cateId, String infoId, String infopic, String totalMoney, String fromWhere, String payType, String orderCategory, String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, payId, cateId, infoId, infopic, totalMoney, fromWhere, payType, orderCategory, token}, null, changeQuickRedirect, true, 17576, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or null fields become a single space, and orderCategory and token become "0", so
        // each of those keys carries a non-empty value. payType gets no default and is stored as
        // given, null included.
        if (TextUtils.isEmpty(orderId)) {
            orderId = " ";
        }
        if (TextUtils.isEmpty(payId)) {
            payId = " ";
        }
        if (TextUtils.isEmpty(cateId)) {

            cateId = " ";
        }
        if (TextUtils.isEmpty(infoId)) {
            infoId = " ";
        }
        if (TextUtils.isEmpty(infopic)) {

            infopic = " ";
        }
        if (TextUtils.isEmpty(totalMoney)) {
            totalMoney = " ";
        }

        if (TextUtils.isEmpty(fromWhere)) {
            fromWhere = " ";
        }
        if (TextUtils.isEmpty(orderCategory)) {
            orderCategory = "0";
        }
        if (TextUtils.isEmpty(token)) {
            token = "0";
        }
        // A HashMap keeps no key order, so the order of the pairs handed to the encoder is not
        // fixed.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cateId", cateId);
        params.put("infoId", infoId);
        params.put("infoPic", infopic);
        params.put("payId", payId);
        params.put("totalMoney", totalMoney);
        // The same amount is stored under both totalMoney and totalMoney_f.
        params.put("totalMoney_f", totalMoney);
        params.put("fromWhere", fromWhere);
        params.put("payType", payType);
        params.put("orderCategory", orderCategory);
        params.put("token", token);
        return UtilsRegistry.queryEncoder.encode(params);
    }

    /**
     * Asks the deposit cashier (CashierHandler) to pay the deposit of infoId, delivered to addressId
     * with address as its JSON. The request queue is not used.
     */
    public static void requestPay(String infoId, RequestQueue requestQueue, String addressId, String address, String metric) {
        // Unlike the other methods here, this one makes no PatchProxy check. It fills the alpha,
        // gamma, delta and epsilon fields of the event, leaves beta unset, and dispatches it.
        MultiFieldEvent event = new MultiFieldEvent();
        event.alpha = infoId;
        event.gamma = addressId;
        event.delta = address;
        event.epsilon = metric;
        EventDispatcher.dispatchEvent(event);
    }

    /**
     * Returns without dispatching when payUrl is null or empty. Otherwise the event carries payUrl
     * in beta, orderId in gamma, cateId in delta, infoId in epsilon, and a fresh extData string in
     * alpha.
     */
    public static void startPayRequest(String payUrl, RequestQueue requestQueue, String orderId, String cateId, String infoId) {
        if (PatchProxy.proxy(new Object[]{payUrl, requestQueue, orderId, cateId, infoId}, null, changeQuickRedirect, true, 17578, new Class[]{String.class, RequestQueue.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(payUrl)) {
            return;
        }
        MultiFieldEvent event = new MultiFieldEvent();
        event.beta = payUrl;
        event.gamma = orderId;
        event.delta = cateId;
        event.epsilon = infoId;
        // With every other field null, the map holds " " for the six text fields, "0" for
        // orderCategory and token, and "2" for payType. "2" is the payType that
        // WXPayEntryActivity.onResp answers with a CodeMessageEvent.
        event.alpha = buildExtData(null, null, null, null, null, null,
                null, "2", null, null);
        EventDispatcher.dispatchEvent(event);
    }

    public static PayExtDataVo parseExtData(String extData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extData}, null, changeQuickRedirect, true, 17577, new Class[]{String.class}, PayExtDataVo.class);
        if (result.isSupported) {
            return (PayExtDataVo) result.result;
        }
        PayExtDataVo payExtDataVo = null;
        // Null or empty extData yields null, and onResp then takes neither payType branch.
        if (!TextUtils.isEmpty(extData)) {
            payExtDataVo = JsonProvider.gsonConverter.fromJson(extData, PayExtDataVo.class);
        }
        return payExtDataVo;
    }
}
