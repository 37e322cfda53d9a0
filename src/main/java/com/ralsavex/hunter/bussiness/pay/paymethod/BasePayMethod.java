/*
 * Runs a payment through a web page and then asks the server for the payment's state.
 * startPayByParams first fetches a redirect URL from the server, while startPayByData opens the
 * page directly with a form from the given data; both store the activity, listener and ids in
 * fields. Before opening the page the object registers on the event bus, and a PageInfo whose
 * title matches the tag passed at launch triggers queryPayState. The state or the failure text
 * goes to the stored PayResultListener, and handlePayStateResult drops the registration before
 * reporting.
 */
package com.ralsavex.hunter.bussiness.pay.paymethod;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.pay.vo.MWebPayVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayApiService;
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.pay.flow.OrderDetailPayCallback;
import com.ralsavex.hunter.pay.flow.PayLauncher;
import com.ralsavex.hunter.pay.flow.PayResultListener;
import com.ralsavex.hunter.support.message.PageInfo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * All state lives in instance fields that each start call overwrites, so a second start before the
 * first finishes sends the first payment's results to the second call's listener.
 */
public class BasePayMethod implements PayLauncher {
    /**
     * Hot-patch hook read by the PatchProxy.proxy guards in this class's own methods; the
     * anonymous callbacks carry their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read when results arrive, not captured at start; it may be null, and every use checks for
     * null or uses instanceof first.
     */
    protected PayResultListener callback;
    protected String source;
    /**
     * Set only by startPayByData and never cleared in this class; when it is non-null, its ids
     * override payId and mchId in queryPayState.
     */
    protected PayDataVo payData;
    protected Activity activity;
    /**
     * payId and mchId are set only by startPayByParams and serve as the fallback ids for
     * queryPayState.
     */
    private String payId;
    private String mchId;

    @Override
    public void startPayByParams(Activity activity, String orderIds, String payShow, String payId, String mchId, String source, PayResultListener callback) {
        // If a loaded hot patch supports this method, PatchProxy has already run the patched
        // version and the original body is skipped; the same guard opens every method in this
        // class.
        if (PatchProxy.proxy(new Object[]{activity, orderIds, payShow, payId, mchId, source, callback}, this, changeQuickRedirect, false, 8366, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, PayResultListener.class}, Void.TYPE).isSupported)
            return;
        // Fields are stored before the request so the asynchronous callbacks and the later state
        // query can read them.
        this.activity = activity;
        this.callback = callback;
        this.payId = payId;
        this.mchId = mchId;
        this.source = source;
        // Asks the server for the web pay redirect, sending the session's refresh token and
        // refresh time, with the time turned into text by String.valueOf.
        ZZGlobalConfig.getClientConfig()
                .create(PayApiService.class)
                .postGetMWebPayUrl(mchId, orderIds, payShow, payId, LoginInfoManager.getShared().getRefreshToken(), String.valueOf(LoginInfoManager.getShared().getRefreshTime()))
                .enqueue(new ZZCallback<MWebPayVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Forwards to deliverResult, which treats the call as a success with an empty
                    // message; data may still be null.
                    @Override
                    public void onSuccess(@Nullable MWebPayVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8377, new Class[]{Object.class}, Void.TYPE).isSupported)
                            return;
                        deliverResult(data);
                    }

                    public void deliverResult(@Nullable MWebPayVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8374, new Class[]{MWebPayVo.class}, Void.TYPE).isSupported)
                            return;
                        handleWebPayResult(data, true, "");
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 8375, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
                            return;
                        // A null errMsg is replaced by the generic server-error text, which is the
                        // same text onError always uses.
                        handleWebPayResult(null, false, errMsg == null ? "服务端错误，请稍后重试" : errMsg);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8376, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                            return;
                        handleWebPayResult(null, false, "服务端错误，请稍后重试");
                    }
                });
    }

    @Override
    public void startPayByData(Activity activity, PayDataVo data, String source, PayResultListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, data, source, callback}, this, changeQuickRedirect, false, 8368, new Class[]{Activity.class, PayDataVo.class, String.class, PayResultListener.class}, Void.TYPE).isSupported)
            return;
        // payId and mchId are left untouched here; queryPayState takes both ids from payData
        // instead.
        this.activity = activity;
        payData = data;
        this.callback = callback;
        this.source = source;
        // data must be non-null because getForm is called on it; an empty form only shows an error
        // toast, without registering or calling the listener.
        if (StringUtils2.isNotEmpty(data.getForm())) {
            EventBusHelper.register(this);
            // The needConfirmPay tag is BasePayMethod's class string, e.g. "class " plus its full
            // name, even in subclasses, so onEventMainThread matches the same tag for each
            // subclass.
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("web")
                    .setAction("jump")
                    .putString("url", "https://m.shop.example?isGoBack=1")
                    .putString("webPayForm", data.getForm())
                    .putString("needConfirmPay", BasePayMethod.class.toString())
                    .navigate(activity);
        } else
            ToastBuilder.makeText("支付数据错误", CroutonStyle.ALERT).show();
    }

    /**
     * Handles the redirect-URL response; on success it takes the first that applies of three
     * outcomes: order-detail alert, web page redirect, or failure.
     */
    private void handleWebPayResult(MWebPayVo data, boolean success, String message) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        if (PatchProxy.proxy(new Object[]{data, new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 8367, new Class[]{MWebPayVo.class, boolean.class, String.class}, Void.TYPE).isSupported)
            return;
        if (success) {
            // Only an OrderDetailPayCallback listener whose response has alert info gets
            // onDetailButtons; that path ends the flow without opening a page or calling
            // onPayFail.
            if (callback instanceof OrderDetailPayCallback) {
                if (data != null && data.getCreateOrderAlertInfo() != null) {
                    EventBusHelper.unregister(BasePayMethod.this);
                    ((OrderDetailPayCallback) BasePayMethod.this.callback).onDetailButtons(data.getCreateOrderAlertInfo());
                    return;
                }
            }
            // A successful response with no redirect URL or a null body goes to onPayFail with the
            // message passed in, which on this path is empty.
            if (data != null && !StringUtils2.isEmptyOrNull(data.getRedirectUrl())) {
                // Registration happens before navigating so the PageInfo carrying the tag can
                // reach onEventMainThread.
                EventBusHelper.register(BasePayMethod.this);
                RouteHelper.newJumpBus()
                        .setTradeLine("core")
                        .setPageType("web")
                        .setAction("jump")
                        .putString("url", data.getRedirectUrl())
                        .putString("needConfirmPay", BasePayMethod.class.toString())
                        .navigate(BasePayMethod.this.activity);
            } else if (callback != null)
                callback.onPayFail(message);
        } else {
            // When the request fails, the registration is dropped and the listener receives the
            // error text.
            EventBusHelper.unregister(BasePayMethod.this);
            if (callback != null)
                callback.onPayFail(message);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the busy flag below is set from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageInfo pageInfo) {
        if (PatchProxy.proxy(new Object[]{pageInfo}, this, changeQuickRedirect, false, 8369, new Class[]{PageInfo.class}, Void.TYPE).isSupported)
            return;
        // Only a PageInfo whose title equals the tag set at launch is handled; any other leaves
        // the registration in place.
        if (BasePayMethod.class.toString().equals(pageInfo.getTitle())) {
            // Dropping the registration before querying keeps a repeated matching PageInfo from
            // starting a second state query.
            EventBusHelper.unregister(BasePayMethod.this);
            // The busy flag is set only for a CheckSupportBaseActivity and is cleared in
            // handlePayStateResult, whatever the query outcome.
            if (activity != null && activity instanceof CheckSupportBaseActivity) {
                ((CheckSupportBaseActivity) activity).setOnBusy(true);
            }
            queryPayState();
        }
    }

    /**
     * Public, so it can be called directly to query again; it reads only the stored ids.
     */
    public void queryPayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8370, new Class[0], Void.TYPE).isSupported)
            return;
        // Non-empty payId and mchId fields are taken first, then payData's values replace both
        // whenever payData is set, even if they are empty. Example: field payId "p1" with payData
        // holding "p2" queries "p2"; with no payData and empty fields, both ids stay null.
        String lMchId = null;
        String lPayId = null;
        if (StringUtils2.isNotEmpty(payId)) {
            lPayId = payId;
        }
        if (StringUtils2.isNotEmpty(mchId)) {
            lMchId = mchId;
        }
        if (payData != null) {
            lPayId = payData.getPayId();
            lMchId = payData.getMchId();
        }
        // Every one of the three callback paths below ends in handlePayStateResult.
        ZZGlobalConfig.getClientConfig()
                .create(PayApiService.class)
                .postQueryPayInfo(lMchId, lPayId)
                .enqueue(new ZZCallback<PayInfoStateVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable PayInfoStateVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8381, new Class[]{Object.class}, Void.TYPE).isSupported)
                            return;
                        deliverResult(data);
                    }

                    public void deliverResult(@Nullable PayInfoStateVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8378, new Class[]{PayInfoStateVo.class}, Void.TYPE).isSupported)
                            return;
                        // The body is passed on as it is, possibly null, to onPayStateChanged.
                        handlePayStateResult(data, true, "");
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 8379, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
                            return;
                        handlePayStateResult(null, false, errMsg == null ? "服务端错误，请稍后重试" : errMsg);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8380, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                            return;
                        handlePayStateResult(null, false, "服务端错误，请稍后重试");
                    }
                });
    }

    /**
     * Runs on every query outcome: it drops the registration and clears the busy flag before the
     * listener is told, then passes on the state on success or the message on failure.
     */
    private void handlePayStateResult(PayInfoStateVo data, boolean success, String message) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 8371, new Class[]{PayInfoStateVo.class, boolean.class, String.class}, Void.TYPE).isSupported)
            return;
        EventBusHelper.unregister(BasePayMethod.this);
        if (activity != null && activity instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) activity).setOnBusy(false);
        }
        // With no listener the result is discarded, but the cleanup above has already happened.
        if (BasePayMethod.this.callback != null) {
            if (success)
                BasePayMethod.this.callback.onPayStateChanged(data);
            else
                BasePayMethod.this.callback.onPayFail(message);
        }
    }
}
