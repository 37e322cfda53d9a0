/*
 * The entry activity for WeChat callbacks. Every incoming intent goes through handleWxIntent: if
 * the app is not in the foreground, the intent is forwarded to LaunchActivity; otherwise
 * WeChatApiHolder's API parses it and calls onReq or onResp here. onResp routes each response by
 * type to sharing, login or mini-program handling and then finishes. The overrides at the end only
 * wrap the parent calls with instrumentation hooks.
 */
package com.ralsavex.hunter.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity;
import com.ralsavex.hunter.bussiness.launch.LaunchActivity;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.LaunchMiniProgramUtil;
import com.ralsavex.hunter.login.event.LoginInfoParams;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.qrcode.ShareManager;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;

import app.router.core.RouteHelper;

@NBSInstrumented
public class WXEntryActivity extends FixWXCallbackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This flag is set on the first token request and never reset, so one instance posts login
     * params at most once.
     */
    private boolean authStarted = false;

    private void requestWxToken(int errCode, SendAuth.Resp resp) {
        if (PatchProxy.proxy(new Object[]{errCode, resp}, this, changeQuickRedirect, false, 17575, new Class[]{Integer.TYPE, SendAuth.Resp.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same intent can be dispatched twice, once by the parent's wxApi in super.onCreate
        // and again by handleWxIntent. This guard ignores every auth response after the first.
        if (authStarted) {
            return;
        }
        authStarted = true;

        LegoTracer.traceParams("keyInfo","wechatAccessStartGetToken");
        LoginInfoParams loginParams = new LoginInfoParams();
        // The names do not match the fields: the error code becomes the code, the auth code goes
        // into sessionId, state into userName, lang into openId and country into state.
        // Subscribers must read the values through these setter names.
        loginParams.setCode(String.valueOf(errCode));
        loginParams.setSessionId(resp.code);
        loginParams.setUserName(resp.state);
        loginParams.setOpenId(resp.lang);
        loginParams.setState(resp.country);

        // The params are posted on the event bus for any LoginInfoParams subscriber to continue
        // the login; nothing here waits for a result.
        EventBusHelper.post(loginParams);
    }

    private void handleAuthResponse(BaseResp baseResp){
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 17574, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every auth response is traced. The error code is not checked before the token request,
        // so a failed auth still posts params that carry its code.
        LegoTracer.traceParams("pageLoginAndRegister", "loginWxAuth", "v0", String.valueOf(baseResp.errCode));

        Logger.info("authFinished before ...");
        // This cast holds because onResp calls this method only for COMMAND_SENDAUTH responses.
        requestWxToken(baseResp.errCode, (SendAuth.Resp) baseResp);
        Logger.info("authFinished after ...");
    }

    private void handleWxIntent(String invoke, Intent intent) {
        if (PatchProxy.proxy(new Object[]{invoke, intent}, this, changeQuickRedirect, false, 17571, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.infoFormat("WXEntryActivity invokeFrom=%s", invoke);
        // isShow and appViewIsShow record the same foreground flag in two forms, "1" with "true"
        // or "0" with "false".
        LegoTracer.traceParams("keyInfo", "wechatRespCodeSuccess", "isShow", AppInitializer.isForeground()?"1":"0",  "appViewIsShow", String.valueOf(AppInitializer.isForeground()), "invokeFrom", invoke);
        if (!AppInitializer.isForeground()) {
            // hand the callback over to the launch page
            intent.setClass(this,LaunchActivity.class);
            // The extras tell the launch page that the intent came from WeChat and which class
            // received it. The intent is not parsed here.
            intent.putExtra("KEY_FOR_FROM_WX", true);
            intent.putExtra("KEY_FOR_CLASS_NAME", this.getClass().getName());
            startActivity(intent);
            finish();
            return;
        }

        // If parsing fails, the exception is traced instead of ending the activity.
        // overridePendingTransition(0, 0) removes the transition animation.
        try {
            WeChatApiHolder.getApi().handleIntent(intent, this);
            overridePendingTransition(0, 0);
        }catch(Exception e){
            e.printStackTrace();
            LegoTracer.traceParams("pageIntentVulnerability", "exception", "from", "wxentry", "exception", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // The patched early return still calls the end hook so the instrumentation begin and
            // end calls stay paired.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has already created the parent's wxApi and handed it this
        // same intent.
        handleWxIntent("onCreate", getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17570, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // super.onNewIntent has already stored this intent and had the parent's wxApi parse it.
        handleWxIntent("onNewIntent", intent);
    }

    @Override
    public void onReq(BaseReq req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 17572, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only messages shown from WeChat are handled; any other request type leaves the activity
        // open.
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) req;
            WXMediaMessage wxMsg = wxReq.message;
            // A message with extension text is opened as a view URI in DoPushAndWebStartActivity.
            // Without that text, the app is simply launched.
            if (wxMsg != null && wxMsg.messageExt != null) {
                Intent intent = new Intent(this, DoPushAndWebStartActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(wxReq.message.messageExt));
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LaunchActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 17573, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                ShareManager.onResponse(resp);
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                handleAuthResponse(resp);
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                if (resp instanceof WXLaunchMiniProgram.Resp) {
                    WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                    // A non-empty extMsg is treated as a route URL and navigated to. An empty one,
                    // or a response of another class, goes to the share and mini-program handlers
                    // instead.
                    if (!TextUtils.isEmpty(launchMiniProgramResp.extMsg)) {
                        RouteHelper.fromUrl(launchMiniProgramResp.extMsg).navigate(this);
                    } else {
                        ShareManager.onResponse(resp);
                        LaunchMiniProgramUtil.onWeChatResp(resp);
                    }
                } else {
                    ShareManager.onResponse(resp);
                    LaunchMiniProgramUtil.onWeChatResp(resp);
                }
                break;
            default:
                // Unknown response types are only traced with their type and class.
                LegoTracer.traceParams("keyInfo", "wechatRespCodeFailure", "action", Integer.toString(resp.getType()), "clazz", resp.getClass().getName());
                break;
        }
        // Every response type, including unhandled ones, closes the activity.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The remaining overrides report input and lifecycle events to the instrumentation around
        // the parent call.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }
    @Override
    public void onRestart() {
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
        // Stop reports a single hook before the parent call instead of a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
