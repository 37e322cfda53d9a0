/*
 * Receives WeChat pay callbacks by handing the incoming intent to the API from WeChatApiHolder,
 * which calls back onReq or onResp. onResp posts the raw result code, parses the response's
 * extData and branches on its payType, posting further events and finishing. When the app is not
 * in the foreground, the intent is forwarded to LaunchActivity instead. The lifecycle and input
 * overrides wrap their super calls in NBS instrumentation hooks.
 */
package com.ralsavex.hunter.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ralsavex.hunter.bussiness.launch.LaunchActivity;
import com.ralsavex.hunter.bussiness.pay.vo.PayExtDataVo;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.hunter.event.bus.CodeMessageEvent;
import com.ralsavex.hunter.event.bus.CountEvent;
import com.ralsavex.hunter.pay.model.PayParams;
import com.ralsavex.hunter.pay.model.WxResultHolder;

/**
 * 微信支付结果回调
 */
@NBSInstrumented
public class WXPayEntryActivity extends CheckSupportBaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onResp and checked there straight away; it holds the most recently parsed extData, or
     * null.
     */
    private PayExtDataVo payExtData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each return path below calls activityCreateEndIns, so this begin hook is always closed,
        // including when PatchProxy takes over.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17579, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //应用不在前台时，先启动APP
        if (!AppInitializer.isForeground()){
            // The same intent, extras included, is retargeted at LaunchActivity and marked as
            // coming from WeChat, with this class name added. finish() keeps this activity from
            // staying on the stack, and handleIntent is never reached on this path.
            intent.setClass(this, LaunchActivity.class);
            intent.putExtra("KEY_FOR_FROM_WX", true);
            intent.putExtra("KEY_FOR_CLASS_NAME", getClass().getName());
            startActivity(intent);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Handling is skipped when getApi returns null. Any exception from handleIntent is printed
        // and swallowed, which leaves the activity open.
        if(WeChatApiHolder.getApi()!=null) {
            try {
                WeChatApiHolder.getApi().handleIntent(intent, this);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17580, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback intent.
        setIntent(intent);

        if(WeChatApiHolder.getApi()!=null) {
            try{
                WeChatApiHolder.getApi().handleIntent(intent, this);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 17581, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only pay responses are handled, so any other response type leaves the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 向事件中心发送支付结果码
            EventBusHelper.post(new CountEvent(baseResp.errCode));

            //解析extData
            PayExtDataVo payExtDataVo = PayExtDataUtil.parseExtData(((PayResp) baseResp).extData);
            // The cast to PayResp relies on the pay command type checked above.
            payExtData = payExtDataVo;
            // Only payType "0" reaches finishWithPayResult. payType "2" posts the code and message
            // and then finishes; any other value, or a null payExtData, neither posts nor
            // finishes.
            if (payExtData != null && "0".equals(payExtData.getPayType())) {
                finishWithPayResult(baseResp, payExtDataVo);
            }else if(payExtData!=null && "2".equals(payExtData.getPayType())){
                EventBusHelper.post(new CodeMessageEvent(baseResp.errCode, baseResp.errStr));
                finish();
            }
        }
    }
    /**
     * Posts a WxResultHolder wrapping the response, then calls finish(), which only asks the
     * activity to close, so the PayParams post that follows still runs. PayParams carries errCode
     * in its payType and the raw extData in its payUrl; orderId and payMethod are filled only when
     * payExtDataVo is not null.
     */
    private void finishWithPayResult(BaseResp baseResp, PayExtDataVo payExtDataVo) {
        if (PatchProxy.proxy(new Object[]{baseResp, payExtDataVo}, this, changeQuickRedirect, false, 17582, new Class[]{BaseResp.class, PayExtDataVo.class}, Void.TYPE).isSupported) {
            return;
        }
        WxResultHolder wxResultHolder = new WxResultHolder();
        wxResultHolder.setResp(baseResp);
        EventBusHelper.post(wxResultHolder);
        finish();

        PayParams payParams = new PayParams();
        payParams.setPayType(baseResp.errCode);
        payParams.setPayUrl(((PayResp)baseResp).extData);
        if (payExtDataVo != null) {
            payParams.setOrderId(payExtDataVo.getOrderId());
            payParams.setPayMethod(payExtDataVo.getOrderCategory());
        }
        EventBusHelper.post(payParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is reported to NBS first, and super still decides whether it is consumed.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to NBS before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each begin/end pair brackets the super call so the instrumentation times that lifecycle
        // step.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop gets a single NBS call made before super, with no end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
