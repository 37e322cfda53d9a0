package com.ralsavex.hunter.newwebview.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsavex.hunter.web.route.WebUrlRouter;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.io.Serializable;
import java.util.Map;

import app.router.RouteJumper;
import app.router.core.RouteHelper;

/**
 * Target of the route core/web/jump: opens a url in the web container.
 * Non-route callers use {@link #jumpToWebview}.
 */
public class WebViewDispatchUtil implements RouteJumper {

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        return WebUrlRouter.INSTANCE.jump(context, routeBus);
    }

    /**
     * Opens url in the web container; extras (e.g. "title") go along as route params.
     */
    public static void jumpToWebview(Context context, String url, Map<String, ?> extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        RouteBus bus = RouteHelper.newJumpBus()
                .setTradeLine("core")
                .setPageType("web")
                .setAction("jump")
                .putString("url", url);
        if (extras != null) {
            for (Map.Entry<String, ?> e : extras.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String) {
                    bus.putString(e.getKey(), (String) v);
                } else if (v instanceof Serializable) {
                    bus.putSerializable(e.getKey(), (Serializable) v);
                }
            }
        }
        Intent intent = new WebViewDispatchUtil().jump(context, bus);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
