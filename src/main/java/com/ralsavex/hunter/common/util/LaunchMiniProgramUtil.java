/*
 * Route target that shows a confirmation dialog when jump is called, and asks WeChat to open a
 * mini program once the user confirms. The fields marked @RouteParam hold the mini program user
 * name, path, dialog text and version type; the dialog callback reads them at confirm time. The
 * WeChat result is handled separately by the static onWeChatResp, which turns error codes into
 * toasts. jump itself returns an empty Intent, and all the work happens in the dialog.
 */
package com.ralsavex.hunter.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 跳转到微信小程序
 */
@Route(action = "jump", pageType = "miniProgram", tradeLine = "core")
@RouteParam
public class LaunchMiniProgramUtil implements RouteJumper {

    static public ChangeQuickRedirect changeQuickRedirect;
    /**
     * 跳转到微信小程序跳转路径及参数
     */
    @RouteParam(name = "path")
    private String path = "";
    /**
     * Passed to req.userName unchanged; WeChat uses it to pick which mini program to open.
     */
    @RouteParam(name = "userName")
    private String userName;
    /**
     * Dialog text. When it is empty, the string resource R.string.a7e is shown instead.
     */
    @RouteParam(name = "confirmText")
    private String confirmText = "";
    /**
     * 需要跳转的小程序版本类型 "1"为测试版，"2"为体验版
     */
    @RouteParam(name = "miniprogramType")
    private String miniprogramType;

    /**
     * Maps the text param to the SDK's int type: "1" gives 1, "2" gives 2, and empty or any other
     * value gives 0.
     */
    private int getMiniprogramType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10480, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (StringUtils2.isEmptyOrNullLiteral(miniprogramType)) return 0;
        if ("1".equals(miniprogramType)) return 1;
        if ("2".equals(miniprogramType)) return 2;
        return 0;
    }

    public static void onWeChatResp(@NonNull final BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 10481, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }

        // Cancel and denial each get their own toast and success shows nothing. Any other code
        // gets a generic failure toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastBuilder.makeText("您已取消跳转小程序", CroutonStyle.INFO).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastBuilder.makeText("跳转微信小程序被拒绝", CroutonStyle.NOTICE).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                break;
            default:
                ToastBuilder.makeText("跳转微信小程序失败~", CroutonStyle.NOTICE).show();
        }
        // Only failures are logged, with both the code and the message.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Logger.v("LaunchMiniProgramCallBack" + "errCode: " + resp.errCode + " errStr: " + resp
                    .errStr);
        }
    }

    private void redirect(final String path, Context context) {
        if (PatchProxy.proxy(new Object[]{path, context}, this, changeQuickRedirect, false, 10479, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a BaseActivity can host the dialog through its fragment manager. For any other
        // context, nothing is shown or sent.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            DialogBuilder.create().setTag("lineInterrupt").setConfig(new DialogParams<>().setData(TextUtils.isEmpty(confirmText) ?
                    activity.getString(R.string.a7e) : confirmText)).setCallbacks(new DialogCallbacks<Object>() {
                static public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(@NonNull DialogEvent event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10483, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // super sees every event; only code 1, confirm, goes on to build and send the
                    // request.
                    super.onEvent(event);
                    // 确认
                    if (event.code == 1) {
                        IWXAPI api = WeChatApiHolder.getApi();
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName;

                        // The path is set only when it is not empty, so an empty path leaves
                        // req.path at its default.
                        if (!UtilsRegistry.stringUtils.isEmptyOrNullOrLiteralNull(path, true)) {
                            req.path = path;
                        }
                        req.miniprogramType = getMiniprogramType();
                        // sendReq only hands the request to WeChat. The outcome comes back later
                        // as a BaseResp, the type onWeChatResp handles.
                        api.sendReq(req);
                    }
                }
            }).show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public Intent jump(Context context, RouteBus routerVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, routerVo}, this, changeQuickRedirect, false, 10478, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }

        // The dialog runs asynchronously, so the empty Intent returned here carries no target and
        // only stands for the handled route.
        redirect(path, context);
        return new Intent();
    }

}
