/*
 * Launches an MSEPay checkout from server-provided pay data and then asks the server for the
 * payment's actual state. startPayByData stores the activity, data and listener, registers for bus
 * events and hands the pay URL to the SDK. Either the SDK's completion callback or a matching
 * PageInfoEvent then triggers queryPayInfo, whose network reply goes through handleQueryResult to
 * the listener. The later steps read fields that startPayByData fills in, so that method must run
 * first.
 */
package com.ralsavex.hunter.bussiness.pay.paymethod;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.msepay.sdk.openapi.IMSEPayAPI;
import com.tencent.msepay.sdk.openapi.MSEPayAPIFactory;
import com.tencent.msepay.sdk.openapi.MSEPayStartParam;
import com.ralsavex.hunter.bussiness.pay.vo.PayApiService;
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.pay.flow.PayLauncher;
import com.ralsavex.hunter.pay.flow.PayResultListener;
import com.ralsavex.hunter.support.event.PageInfoEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public class MsePayMethod implements PayLauncher {

    /**
     * Created anew on each startPayByData call and bound to the activity passed there.
     */
    private IMSEPayAPI msePayApi;
    protected PayDataVo payData;
    /**
     * Kept alongside payId so the page-event path can query the same order after startPayByData
     * has returned.
     */
    private String mchId;
    private String payId;
    protected Activity activity;
    protected PayResultListener callback;
    protected String bizTag;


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

    }

    @Override
    public void startPayByData(
            Activity activity,
            PayDataVo payData,
            String bizTag,
            PayResultListener callback
    ) {
        // The API is built before the null checks, so it exists even when the data is rejected and
        // no payment starts.
        msePayApi = MSEPayAPIFactory.createMSEPayAPI(activity, "YOUR_WECHAT_APP_ID");
        this.activity = activity;
        this.payData = payData;
        this.callback = callback;
        this.bizTag = bizTag;
        // A null payData or an empty pay URL only shows an alert toast; nothing is registered on
        // the bus and no listener method is called.
        if (payData != null) {
            payId = payData.getPayId();
            mchId = this.payData.getMchId();
            if (StringUtils2.isNotEmpty(payData.getPayURL())) {
                // Registering before the SDK starts lets a PageInfoEvent that arrives while the
                // pay page is open reach onEventMainThread.
                EventBusHelper.register(this);
                startMsePay(payData.getPayURL(), payData.getMchId(), payData.getPayId());
            } else {
                ToastBuilder.make("支付数据错误", CroutonStyle.ALERT).show();
            }
        } else {
            ToastBuilder.make("支付数据错误", CroutonStyle.ALERT).show();
        }
    }

    /**
     * The SDK status and data are not inspected; every completion is settled by asking the server,
     * so the listener gets the server's state rather than the SDK's.
     */
    private void onMsePayResult(String mchId, String payOrderNo, int status, HashMap data) {
        queryPayInfo(mchId, payOrderNo);
    }

    private void startMsePay(String payUrl, String mchId, String payOrder) {

        msePayApi.start(new MSEPayStartParam(payUrl), (status, data) -> {
            onMsePayResult(mchId, payOrder, status, data);
        });

    }

    /**
     * Null identifiers are sent as empty strings. onSuccess casts the payload to PayInfoStateVo,
     * and all three outcomes end in handleQueryResult, with a fixed server error text when onFail
     * gives no message.
     */
    public void queryPayInfo(String mchId, String payOrderNo) {
        ZZGlobalConfig.getClientConfig().create(PayApiService.class)
                .postQueryPayInfo(mchId == null ? "" : mchId, payOrderNo == null ? "" : payOrderNo)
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
     * Runs on the main thread because it changes the activity's busy state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageInfoEvent mPageInfoEvent) {
        String title = mPageInfoEvent.getTitle();
        // only react to the event addressed to this instance
        if (this.toString().equals(title)) {
            // Unregistering first means a later event with the same title is not delivered to this
            // instance, so this path queries the order once.
            EventBusHelper.unregister(this);
            // The busy flag is set only for activities of that base type and is cleared again in
            // handleQueryResult.
            if (activity instanceof CheckSupportBaseActivity) {
                ((CheckSupportBaseActivity) activity).setOnBusy(true);
            }
            queryPayInfo(mchId, payId);
        }
    }

    private void handleQueryResult(PayInfoStateVo payInfoStateVo, boolean success, String errMsg) {
        // Unregistering here also ends the bus subscription when the query came from the SDK
        // callback rather than from onEventMainThread.
        EventBusHelper.unregister(this);

        if (activity instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) activity).setOnBusy(false);
        }
        // Without a listener the result is dropped once the busy flag has been cleared.
        if (callback != null) {
            if (success) {
                callback.onPayStateChanged(payInfoStateVo);
            } else {
                callback.onPayFail(errMsg);
            }
        }
    }
}
