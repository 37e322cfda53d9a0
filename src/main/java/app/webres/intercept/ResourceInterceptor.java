/*
 * Declares two ways to supply a WebView resource response: from a URL string or from a request
 * object.
 */
package app.webres.intercept;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ResourceInterceptor {

    WebResourceResponse interceptUrl(WebView webView, String url);

    WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request);
}
