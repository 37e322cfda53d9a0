/*
 * Runs a WeChat app payment in two stages: first it gets signed pay data and hands it to the
 * WeChat SDK, then it confirms the outcome with the server. startPayByParams fetches the data over
 * the network, and handlePayResult either shows order alert buttons or passes the data to
 * startPayByData, which callers may also call directly with data already at hand. startPayByData
 * registers on the event bus before sending the request. The WxResultHolder event delivered to
 * onEventMainThread then chooses between a server query and onPayCancel. The activity, listener
 * and pay data held in fields carry state from the launch to that later event.
 */
package com.ralsavex.hunter.bussiness.pay.paymethod;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ralsavex.hunter.bussiness.pay.vo.PayApiService;
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.pay.flow.OrderDetailPayCallback;
import com.ralsavex.hunter.pay.flow.PayLauncher;
import com.ralsavex.hunter.pay.flow.PayResultListener;
import com.ralsavex.hunter.pay.model.WxResultHolder;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.hunter.wxapi.PayExtDataUtil;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 微信支付方式
 */
public class WxPayMethod implements PayLauncher {

    /**
     * 支付接口响应
     */
    private PayDataVo payData;

    /**
     * Set by whichever start method runs and read later, when the async replies and the bus event
     * arrive.
     */
    private Activity activity;
    /**
     * Stays null-checked at every use because callers may pass no listener.
     */
    private PayResultListener callback;

    /**
     * Copies each signed field from payData into the SDK request unchanged. When payExtData is
     * null or empty, a default extData is built through PayExtDataUtil with only the eighth
     * argument set, to "0"; otherwise the caller's string is used as is.
     */
    private PayReq buildPayReq(PayDataVo payData, String payExtData) {
        PayReq req = new PayReq();
        req.appId = payData.getAppId();
        req.partnerId = payData.getPartnerId();
        req.prepayId = payData.getPrepayId();
        req.packageValue = payData.getPackageSign();
        req.nonceStr = payData.getNonceStr();
        req.timeStamp = payData.getTimeStamp();
        req.sign = payData.getSign();
        if (TextUtils.isEmpty(payExtData)) {
            req.extData = PayExtDataUtil.buildExtData(null, null, null,
                    null, null, null, null, "0",
                    null, null);
        } else {
            req.extData = payExtData;
        }
        return req;
    }

    @Override
    public void startPayByParams(
            Activity activity,
            String postParams,
            String redirectUrl,
            String yjfPayTestSid,
            String yjfCookieThd,
            String payExtData,
            PayResultListener callback
    ) {

        this.activity = activity;
        this.callback = callback;
        // The refresh token and its time, turned into a string, are read from the shared login
        // state at call time and sent with the cookie, post parameters, redirect URL and test sid.
        ZZGlobalConfig.getClientConfig().create(PayApiService.class)
                .postGetZZPay(yjfCookieThd, postParams, redirectUrl, yjfPayTestSid,
                                LoginInfoManager.getShared().getRefreshToken(),
                                String.valueOf(LoginInfoManager.getShared().getRefreshTime()))
                .enqueue(new ZZCallback() {
                    // Not an override: onSuccess calls it after casting the payload, and
                    // payExtData is passed along so the later launch keeps the caller's extData.
                    public void onPayDataReceived(@Nullable PayDataVo payData) {
                        handlePayResult(payData, true, null, payExtData);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        handlePayResult(null, false, "服务端错误，请稍后重试", payExtData);
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        handlePayResult(null, false, errMsg == null ? "服务端错误，请稍后重试" : errMsg, payExtData);
                    }

                    @Override
                    public void onSuccess(@Nullable Object data) {
                        onPayDataReceived((PayDataVo) data);
                    }
                });
    }

    @Override
    public void startPayByData(
            Activity activity,
            PayDataVo payData,
            String payExtData,
            PayResultListener callback
    ) {
        // A null payData shows an alert toast and returns before any field is set or any bus
        // registration is made, so no listener method runs.
        if (payData == null) {
            ToastBuilder.make("支付参数错误", CroutonStyle.ALERT).show();
            return;
        }
        this.activity = activity;
        this.callback = callback;
        this.payData = payData;
        // Registration must come before sendReq so the WxResultHolder event posted when WeChat
        // returns is not missed.
        EventBusHelper.register(this);
        // A false return means WeChat could not be opened. The registration is undone, a toast is
        // shown, and no callback method runs.
        if (!WeChatApiHolder.getApi().sendReq(buildPayReq(payData, payExtData))) {
            EventBusHelper.unregister(this);
            ToastBuilder.make("调起微信失败了", CroutonStyle.ALERT).show();
        }
    }

    /**
     * On success the cases are checked in order. For example, an OrderDetailPayCallback listener
     * with data that carries alert info gets onDetailButtons, and no payment starts. Any other
     * listener with a prepayId such as "p1" goes on to startPayByData. Data that is null or has an
     * empty prepayId ends in onPayFail with the server error text. On failure, errMsg goes to
     * onPayFail.
     */
    private void handlePayResult(PayDataVo payData, boolean success, String errMsg, String payExtData) {
        if (success) {
            if (this.callback instanceof OrderDetailPayCallback
                    && payData != null
                    && payData.getCreateOrderAlertInfo() != null) {
                OrderDetailPayCallback orderDetailPayCallback = (OrderDetailPayCallback) this.callback;
                orderDetailPayCallback.onDetailButtons(payData.getCreateOrderAlertInfo());
            } else {
                if (payData != null
                        && !TextUtils.isEmpty(payData.getPrepayId())) {
                    // Reuses the activity and listener stored by startPayByParams, so this launch
                    // reports to the same listener.
                    startPayByData(this.activity, payData, payExtData, this.callback);
                } else {
                    if (this.callback != null) this.callback.onPayFail("服务端错误，请稍后重试");
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onPayFail(errMsg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxResultHolder resultHolder) {
        BaseResp baseResp = resultHolder.getResp();
        // Unregistering before any branch means each launch handles a single result event.
        EventBusHelper.unregister(this);
        // errCode 0: WeChat reported the payment as done, confirm it with the server
        if (baseResp.errCode == 0) {
            // The busy flag stays on until handleQueryResult clears it after the query returns.
            if (activity instanceof CheckSupportBaseActivity) {
                ((CheckSupportBaseActivity) activity).setOnBusy(true);
            }

            // A null payData gives empty identifiers instead of a null argument to the query.
            String mchId = payData == null ? "" : payData.getMchId();
            String payId = payData == null ? "" : payData.getPayId();
            queryPayInfo(mchId, payId);
            return;
        }

        // Any non-zero errCode, not only a user cancel, is reported as onPayCancel.
        if (this.callback != null) {
            this.callback.onPayCancel();
        }
    }

    /**
     * Unlike the launch path, the identifiers are passed through unchanged. onSuccess casts the
     * payload, and every outcome ends in handleQueryResult, with the fixed server error text when
     * onFail has no message.
     */
    public void queryPayInfo(String mchId, String payId) {

        ZZGlobalConfig.getClientConfig().create(PayApiService.class)
                .postQueryPayInfo(mchId, payId)
                .enqueue(new ZZCallback() {
                    public void onPayInfoReceived(@Nullable PayInfoStateVo payInfoStateVo) {
                        handleQueryResult(payInfoStateVo, true, "");
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        handleQueryResult(null, false, "服务端错误，请稍后重试");
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        handleQueryResult(null, false, errMsg == null ? "服务端错误，请稍后重试" : errMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable Object data) {
                        onPayInfoReceived((PayInfoStateVo) data);
                    }
                });
    }

    /**
     * Clears the busy flag first, so the activity is released whether the query succeeded or
     * failed. Unlike MsePayMethod it does not touch the bus, which onEventMainThread has already
     * left.
     */
    private void handleQueryResult(PayInfoStateVo payInfoStateVo, boolean success, String errMsg) {
        if (activity instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) activity).setOnBusy(false);
        }
        if (callback != null) {
            if (success) {
                callback.onPayStateChanged(payInfoStateVo);
            } else {
                callback.onPayFail(errMsg);
            }
        }
    }
}
