package com.ralsavex.hunter.common.webview;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * The legacy page's JS interface: executeCmd(name, param) calls WebviewAPI's public method of that
 * name taking the param text, on the page's main-thread handler. Unknown names are ignored.
 */
public class WebviewJsInterface {

    private final WebviewAPI api;
    private final WebviewJsHelper helper;

    public WebviewJsInterface(WebviewAPI api, WebviewJsHelper helper) {
        this.api = api;
        this.helper = helper;
    }

    @JavascriptInterface
    public void executeCmd(final String interfaceName, final String interfaceParam) {
        if (api == null || helper == null || interfaceName == null) {
            return;
        }
        final Method method;
        try {
            method = WebviewAPI.class.getMethod(interfaceName, String.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        helper.post(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(api, interfaceParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
