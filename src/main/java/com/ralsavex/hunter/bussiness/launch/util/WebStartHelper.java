/*
 * Handles an app start that comes from a web link. handleWebIntent parses a VIEW intent's data URI
 * into a WebStartVo via parseWebStartVo and parseWebStartVoFromUri, and handleWebStart then either
 * goes through startWebAfterLogin, when the isLogin parameter is "1", or calls dispatchWebStart
 * directly. dispatchWebStart sends URIs that WebUrlChecker accepts to routeWebStart, which jumps
 * with source 32 and falls back to the main page on a router error without a downgrade URL; for
 * other URIs it only traces the channel.
 */
package com.ralsavex.hunter.bussiness.launch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.launch.vo.WebStartVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteErrorHandler;
import framework.lib.router.check.WebUrlChecker;
import app.router.core.RouteHelper;

public class WebStartHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void startWebAfterLogin(Context context, String state, Object[] params) {
        if (PatchProxy.proxy(new Object[]{context, state, params}, (Object)null, changeQuickRedirect, true, 5698, new Class[]{Context.class, String.class, Object[].class}, Void.TYPE).isSupported) {
        } else {
            // state only selects a log line; it does not change what happens next.
            if (state.equals("webStart")) {
                Logger.log("准备判断是否登录，然后执行webStart");
            }
            // A user who is not logged in is sent to the login page, and this call returns without
            // dispatching the web start.
            if (!LoginInfoManager.getShared().isLogged()) {
                Logger.log("未登录,先登录");
                LoginRouter.openLogin(context);
                return;
            }

            try {
                // params[0] must be the WebStartVo; an empty array or a wrong type throws inside
                // the try and is only logged.
                dispatchWebStart(context, (WebStartVo)params[0]);
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }
    }
    public static void handleWebIntent(Context context, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{context, intent}, (Object)null, changeQuickRedirect, true, 5694, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            // A null intent is ignored; a non-null intent that parses to null is passed on and
            // then ignored by handleWebStart.
            if (intent != null) {
                WebStartVo startVo = parseWebStartVo(intent);
                handleWebStart(context, startVo);
            }
        }
    }
        public static void handleWebStart (Context context, WebStartVo startVo){
            if (!PatchProxy.proxy(new Object[]{context, startVo}, (Object)null, changeQuickRedirect, true, 5695, new Class[]{Context.class, WebStartVo.class}, Void.TYPE).isSupported) {
                if (startVo != null) {
                    Logger.log("web调起app时传入的参数-->openType:" + startVo.getOpenType() + "  id:" + startVo.getId() + "  isLogin:" + startVo.getIsLogin() + "  channel:" + startVo.getChannel());
                    // Only the exact string "1" requires login; null, "0" or any other value
                    // dispatches at once.
                    if ("1".equals(startVo.getIsLogin())) {
                        startWebAfterLogin(context, "webStart", new Object[]{startVo});
                    } else {
                        dispatchWebStart(context, startVo);
                    }

                    // The webGoNative trace fires for every non-null start, on both the login and
                    // direct paths.
                    LegoTracer.traceParams("app", "webGoNative");
                }

            }
        }
        public static WebStartVo parseWebStartVo (Intent intent){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, (Object)null, changeQuickRedirect, true, 5696, new Class[]{Intent.class}, WebStartVo.class);
            if (proxyResult.isSupported) {
                return (WebStartVo)proxyResult.result;
            } else if (intent == null) {
                return null;
            } else {
                String action = intent.getAction();
                // Only ACTION_VIEW intents are parsed; any other action, including null, yields
                // null.
                return Intent.ACTION_VIEW.equals(action) ? parseWebStartVoFromUri(intent.getData()) : null;
            }
        }
        public static WebStartVo parseWebStartVoFromUri (Uri uri){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, (Object)null, changeQuickRedirect, true, 5697, new Class[]{Uri.class}, WebStartVo.class);
            if (proxyResult.isSupported) {
                return (WebStartVo)proxyResult.result;
            } else if (uri == null) {
                return null;
            } else {
                String openType = null;

                try {
                    // getQueryParameter throws on URIs that are not hierarchical; the catch leaves
                    // openType null so the WebUrlChecker test below still decides.
                    openType = uri.getQueryParameter("openType");
                } catch (Exception e) {
                    Logger.w("getWebStartVoByUri", e);
                }

                // Accepted when openType is non-empty or the checker supports the URI; e.g. a URI
                // with openType=x is accepted even if the checker rejects it, and dispatchWebStart
                // then only traces its channel.
                if (!TextUtils.isEmpty(openType) || WebUrlChecker.isSupportedUrl(uri)) {
                    // Missing parameters stay null in the WebStartVo; the whole URI is stored as
                    // well because routing uses it rather than these fields.
                    String id = uri.getQueryParameter("id");
                    String isLogin = uri.getQueryParameter("isLogin");
                    String channel = uri.getQueryParameter("channel");
                    String fromAppId = uri.getQueryParameter("fromAppId");
                    WebStartVo startVo = new WebStartVo();
                    startVo.setOpenType(openType);
                    startVo.setId(id);
                    startVo.setIsLogin(isLogin);
                    startVo.setChannel(channel);
                    startVo.setUri(uri);
                    startVo.setLaunchAppID(fromAppId);
                    return startVo;
                } else {
                    return null;
                }
            }
        }
        public static void dispatchWebStart (Context context, WebStartVo startVo){
            if (!PatchProxy.proxy(new Object[]{context, startVo}, (Object)null, changeQuickRedirect, true, 5699, new Class[]{Context.class, WebStartVo.class}, Void.TYPE).isSupported) {
                if (context != null && startVo != null) {
                    // The check is repeated here because parsing also accepts URIs with only an
                    // openType, and because handleWebStart is public and can receive a WebStartVo
                    // that was never parsed.
                    if (WebUrlChecker.isSupportedUrl(startVo.getUri())) {
                        routeWebStart(context, startVo);
                    } else {
                        LegoTracer.traceParams("pageNative", "webGoNativeChannel", "v0", startVo.getChannel());
                    }

                }
            }
        }

        public static void routeWebStart (final Context context, final WebStartVo startVo){
            if (!PatchProxy.proxy(new Object[]{context, startVo}, (Object)null, changeQuickRedirect, true, 5700, new Class[]{Context.class, WebStartVo.class}, Void.TYPE).isSupported) {
                // Jump source is 32 here, against 2 in the push handler, for both the route and
                // the fallback below.
                RouteHelper.fromUri(startVo.getUri()).setJumpSource(32).setCallback(new RouteErrorHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleError(RouteBus routeBus, int errCode) {
                        if (!PatchProxy.proxy(new Object[]{routeBus, new Integer(errCode)}, this, changeQuickRedirect, false, 5701, new Class[]{RouteBus.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            String downgradeUrl = null;
                            // As in the push handler, a downgrade URL is read only for errCode -2
                            // with extras present.
                            if (errCode == -2 && routeBus.getExtras() != null) {
                                String temp = routeBus.getExtras().getString("downgradeUrl");
                                if (!TextUtils.isEmpty(temp)) {
                                    downgradeUrl = temp;
                                }
                            }

                            // Without a downgrade url, fall back to the first tab of the main page
                            if (TextUtils.isEmpty(downgradeUrl)) {
                                RouteHelper.newJumpBus().setModule("core").setPageType("mainPage").setAction("jump").setJumpSource(32).putInt("tabId", 0).jumpWithContext(context);
                                // Here the failure is logged only when falling back to the main
                                // page, not when a downgrade URL was found.
                                Logger.v("webStartNew Fail: errCode=" + errCode + " " + routeBus.toString());
                            }
                        }
                    }

                    @Override
                    public void handleDone(RouteBus routeBus) {
                    }
                }).jumpWithContext(context);
            }
        }
    }
