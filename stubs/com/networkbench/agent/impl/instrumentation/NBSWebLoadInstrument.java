// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.instrumentation;

import java.lang.reflect.Method;
import java.util.Map;

/** Loads straight into the given web view, whichever web view class it is. */
public class NBSWebLoadInstrument {
    public static void loadUrl(Object webView, String url) {
        call(webView, "loadUrl", new Class[]{String.class}, url);
    }

    public static void loadUrl(Object webView, String url, Map<String, String> headers) {
        call(webView, "loadUrl", new Class[]{String.class, Map.class}, url, headers);
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        call(webView, "loadDataWithBaseURL",
                new Class[]{String.class, String.class, String.class, String.class, String.class},
                baseUrl, data, mimeType, encoding, historyUrl);
    }

    private static void call(Object webView, String name, Class[] types, Object... args) {
        if (webView == null) {
            return;
        }
        try {
            Method method = webView.getClass().getMethod(name, types);
            method.invoke(webView, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name + " is not available on " + webView.getClass(), e);
        }
    }
}
