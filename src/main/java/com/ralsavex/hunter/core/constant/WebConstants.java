package com.ralsavex.hunter.core.constant;

/**
 * Constants of the legacy web view.
 */
public final class WebConstants {

    /** A url carrying this marker is loaded by the web view itself, not opened elsewhere. */
    public static final String WEBVIEW_HANDLED_FLAG = "webviewHandled=1";

    private WebConstants() {
    }
}
