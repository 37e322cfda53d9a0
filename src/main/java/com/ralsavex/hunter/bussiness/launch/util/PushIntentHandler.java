/*
 * Turns a notification-click intent into navigation. handlePushIntent posts TabDataEvent(0, "")
 * when the intent is null, and otherwise reads the PushVoV2 stored under PUSH_VO_KEY.
 * handlePushUrl traces the click with LegoTracer, then either routes the push URL through
 * RouteHelper with an error handler that can fall back to the main page, or, when the URL is
 * empty, passes control to routePushByKey, which picks a page from the push's k field. Every route
 * jump in this file uses jump source 2.
 */
package com.ralsavex.hunter.bussiness.launch.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.launch.vo.PushWebVo;
import com.ralsavex.hunter.bussiness.main.event.TabDataEvent;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.push.PushVoV2;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteErrorHandler;
import app.router.core.RouteHelper;
import app.json.JsonProvider;

public class PushIntentHandler {
    public static  ChangeQuickRedirect changeQuickRedirect;

    public static void handlePushIntent(Context context, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{context, intent}, (Object)null, changeQuickRedirect, true, 5690, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            // Only a null intent posts the event; a non-null intent without PUSH_VO_KEY does
            // nothing at all.
            if (intent == null) {
                EventBusHelper.post(new TabDataEvent(0, ""));
            } else {
                if (intent.hasExtra("PUSH_VO_KEY")) {
                    PushVoV2 pushVO = (PushVoV2)intent.getParcelableExtra("PUSH_VO_KEY");
                    // A null context or a missing parcelable ends handling with no navigation; the
                    // boolean handlePushUrl returns is not used here.
                    if (context != null && pushVO != null) {
                        handlePushUrl(context, pushVO);
                    }

                }
            }
        }
    }
    private static boolean handlePushUrl(@NonNull Context context, @NonNull PushVoV2 pushVO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pushVO}, (Object)null, changeQuickRedirect, true, 5691, new Class[]{Context.class, PushVoV2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            final String url = pushVO.getUrl();
            // getPushSource is wrapped so an exception leaves biz null, which the traces below
            // record as an empty string.
            String biz =null;
            try {
                biz = pushVO.getPushSource();
            } catch (Exception e) {

            }
            // A null or empty URL selects key-based routing, and the trace then records k and v,
            // each null replaced by "", in place of the url.
            if (TextUtils.isEmpty(url)) {
                String v = pushVO.getV();
                String k = pushVO.getK();
                LegoTracer.traceParams("PAGEPUSH", "PUSHCLICKOLD", "k", k != null ? k : "", "v", v != null ? v : "", "biz", biz != null ? biz : "", "channel", String.valueOf(pushVO.getChannel()));
                return routePushByKey(context,pushVO);

            } else {
                // With a URL present, only url, biz and channel are traced.
                LegoTracer.traceParams("PAGEPUSH", "PUSHCLICKOLD", "url", url, "biz", biz != null ? biz : "", "channel", String.valueOf(pushVO.getChannel()));
                RouteHelper.fromUrl(url).setJumpSource(2).setCallback(new RouteErrorHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleError(RouteBus routeBus, int errCode) {
                        if (!PatchProxy.proxy(new Object[]{routeBus, new Integer(errCode)}, this, changeQuickRedirect, false, 5693, new Class[]{RouteBus.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            String downgradeUrl = null;
                            // A downgrade URL is read only when errCode is -2 and the route has
                            // extras; any other code leaves it null, which leads to the main-page
                            // fallback below.
                            if (errCode == -2 && routeBus.getExtras() != null) {
                                String temp = routeBus.getExtras().getString("downgradeUrl");
                                if (!TextUtils.isEmpty(temp)) {
                                    downgradeUrl = temp;
                                }
                            }

                            // Without a downgrade url, fall back to the first tab of the main page
                            if (TextUtils.isEmpty(downgradeUrl)) {
                                RouteHelper.newJumpBus().setModule("core").setPageType("mainPage").setAction("jump").setJumpSource(2).putInt("tabId", 0).jumpWithContext(context);
                            }

                            // Logged for every error that reaches this handler, whether or not a
                            // downgrade URL was found.
                            Logger.v("checkPushTargetNew Fail: errCode=" + errCode + " " + routeBus.toString());
                        }
                    }

                    @Override
                    public void handleDone(RouteBus routeBus) {
                    }
                }).jumpWithContext(context);
                // true is returned for every URL push, whether or not routing later reaches
                // handleError.
                return true;

            }
        }
    }
    private static boolean routePushByKey(Context context, PushVoV2 pushVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pushVo}, (Object)null, changeQuickRedirect, true, 5692, new Class[]{Context.class, PushVoV2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            String key = pushVo.getK();
            // A null k becomes "", which matches no key and so lands in the final else branch like
            // any unknown key.
            if (key == null) {
                key = "";
            }

            String v;
            // Keys "msg" and "special" both open the message centre; "default" and every other key
            // open the main page with tabId 0.
            if (key.equals("msg")) {
                RouteHelper.newJumpBus().setModule("core").setPageType("msgCenter").setAction("jump").setJumpSource(2).jumpWithContext(context);
            } else {
                PushWebVo webVo;
                if (key.equals("h5")) {
                    // For "h5", v holds JSON for PushWebVo, whose t and url become the web page's
                    // title and url; an empty v or any exception while parsing or jumping skips
                    // navigation, and the exception is only printed.
                    v = pushVo.getV();
                    if (!TextUtils.isEmpty(v)) {
                        try {
                            webVo =JsonProvider.gsonConverter.fromJson(v,PushWebVo.class);
                            RouteHelper.newJumpBus().setModule("core").setPageType("web").setAction("jump").setJumpSource(2)
                                    .putString("title",webVo.getT())
                                    .putString("url",webVo.getUrl())
                                    .jumpWithContext(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else  if (key.equals("special")) {
                    RouteHelper.newJumpBus().setModule("core").setPageType("msgCenter").setAction("jump").setJumpSource(2).jumpWithContext(context);
                } else if (key.equals("default")) {
                    RouteHelper.newJumpBus().setModule("core").setPageType("mainPage").setAction("jump").setJumpSource(2).putInt("tabId", 0).jumpWithContext(context);
                } else  {
                    RouteHelper.newJumpBus().setModule("core").setPageType("mainPage").setAction("jump").setJumpSource(2).putInt("tabId", 0).jumpWithContext(context);
                }
            }

            // true is returned for every key, including an h5 push that opened nothing.
            return true;
        }
    }
}
