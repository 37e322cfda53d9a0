package com.ralsavex.hunter.common.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * Results that come back to the web activity: the page is told a page it opened returned
 * (onPageResult), with the returned data URI as the result when there is one.
 */
final class WebviewResultHelper {

    private WebviewResultHelper() {
    }

    static void handleResult(WebviewFragment fragment, Intent data, int resultCode) {
        if (fragment == null) {
            return;
        }
        fragment.notifyPageResult(data == null || resultCode != Activity.RESULT_OK ? null : data.getDataString());
    }
}
