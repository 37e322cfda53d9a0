package com.ralsavex.hunter.common.webview;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import framework.core.page.router.RouterBuilder;

/**
 * Page side of the legacy JS bridge: the web view it serves and the main-thread handler that
 * bridge calls run on.
 */
public class WebviewJsHelper {

    private WebView webView;
    private Handler handler;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Runs task on the page's handler; dropped once the page is gone. */
    public void post(Runnable task) {
        if (handler != null && webView != null) {
            handler.post(task);
        }
    }

    /** Opens url (an app route or a web link) from the page. */
    public void openPage(final String url, String type, String animType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    RouterBuilder.fromUrl(url).navigate(webView.getContext());
                }
            }
        });
    }
}
