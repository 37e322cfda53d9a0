/*
 * Collects the methods of ActionManager that carry an @Action annotation and stores them in a map
 * under a tradeLine/pageType/actionName key. getInstance() returns one shared instance, created
 * when the holder class is first loaded. registerActions() must run before the map holds any
 * entries. Each annotated handler takes a Context and a Bundle: one routes to the core web page,
 * and the other shows a two-button dialog on a FragmentActivity.
 */
package com.ralsavex.hunter.common.util.action;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.web.url.WebUrls;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import framework.core.page.router.RouterBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM creates instance when InstanceHolder is first loaded, which getInstance triggers;
     * class initialization runs once, so every caller gets the same object without explicit
     * locking.
     */
    public static class InstanceHolder {
        static final ActionManager instance = new ActionManager();
    }

    public static ActionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Filled only by registerActions; keys look like "goods/infodetail/openDialog", and values are
     * the annotated Method objects.
     */
    private Map<String, Method> actionMap = new HashMap<>();

    private ActionManager() {

    }

    /**
     * Registered under the key "core/debug/jsApiTest"; it ignores the bundle and opens the core
     * web page with WebUrls.url as its "url" parameter.
     */
    @Action(actionName = "jsApiTest", pageType = "debug", tradeLine = "core")
    @Keep
    private void jsApiTest(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 9458, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        RouterBuilder.create()
                .module("core")
                .page("web")
                .action("jump")
                .withParam("url", WebUrls.url)
                .start(context);
    }

    /**
     * Registered under the key "goods/infodetail/openDialog".
     */
    @Action(actionName = "openDialog", pageType = "infodetail", tradeLine = "goods")
    @Keep
    private void openDialog(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 9456, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a FragmentActivity provides a support FragmentManager; for any other Context the
        // method returns before building a dialog.
        FragmentManager fragmentManager = null;
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) return;
        final Set<String> keySet = bundle.keySet();
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setTitle("aaaaaaaaaaaa")
                                .setItems(new String[]{"ok", "cancel"})
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setStyle(0)
                ).setCallbacks(new DialogCallbacks() {
            // Separate from the outer class's field, so onEvent takes its own PatchProxy route.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(DialogEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9459, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-null event closes the dialog, so both the "ok" and "cancel" items simply
                // dismiss it.
                if (event == null) return;

                event.close();
            }
        })
                .show(fragmentManager);
    }

    /**
     * Joins the parts with slashes in tradeLine, pageType, action order; for example "core",
     * "debug", "jsApiTest" gives "core/debug/jsApiTest", and a null part appears as the text
     * "null".
     */
    public String buildActionKey(String tradeLine, String pageType, String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tradeLine, pageType, action}, this, changeQuickRedirect, false, 9453, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.format("%s/%s/%s", tradeLine, pageType, action);
    }

    public void registerActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Method[] declaredMethods = this.getClass().getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method == null) continue;
            final Action action = method.getAnnotation(Action.class);
            if (action == null) continue;
            // The key order here must match what buildActionKey expects: tradeLine, then pageType,
            // then actionName.
            final String key = buildActionKey(action.tradeLine(), action.pageType(), action.actionName());

            // A repeated key overwrites the earlier Method, and calling this method again just
            // rewrites the same entries.
            actionMap.put(key, method);
        }
    }

}
