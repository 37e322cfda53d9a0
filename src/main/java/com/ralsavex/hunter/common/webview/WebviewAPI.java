package com.ralsavex.hunter.common.webview;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.ralsavex.hunter.common.webview.ability.ShareAbility;
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State the legacy web page leaves with the native side (its callbacks, title-bar button, share
 * data), and the way back to the page: callbackJS runs callback('state','json') in the web view.
 */
public class WebviewAPI {

    private static final Gson GSON = new Gson();

    private WebviewFragment fragment;

    // Names of the JS functions the page registered for each native event.
    public String keyboardCallback;
    public String wechatAndLoginCallback;
    public String checkWechatLoginCallback;
    public String chooseAddressCallback;
    public String packageSortCallback;
    public String scanQrCodeCallback;
    public String areaCallback;
    public String pageCallback;
    public String pageBackActionCallback;
    public String unreadCountCallback;
    public String selectedPhotosCallback;
    public IUiListener qqLoginCallback;

    /** Text posted as the page result when the page closes. */
    public String pageResult;

    // Title bar set by the page: button type (-1 none), label, link, the title of the linked page.
    public int rightBtnType = -1;
    public String rightBtnLabel;
    public String rightBtnUrl;
    public String newPageTitle;
    public boolean needLoginWhenClickRightBtn;
    public boolean needHiddenClose;
    public WebviewShareVo shareVo;

    /** JS callback of each pending media request, by request id. */
    public Map<String, String> chooseMediaCallback = new HashMap<>();
    /** Request ids the user cancelled; their late results are dropped. */
    public Map<String, Boolean> cancelMediaRequest = new HashMap<>();

    public WebviewAPI(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    /** A result map with code and msg, then the given key/value pairs, each value as text. */
    public static Map<String, String> getJSParamMap(String code, String msg, Object... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return map;
    }

    /** Like getJSParamMap, but values keep their type (lists, objects) in the JSON. */
    public static Map<String, Object> getJSMap(String code, String msg, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    public void callbackJS(String callback, String state, Map<String, String> params) {
        invokeJs(callback, state, params);
    }

    public void callbackJsObj(String callback, String state, Map<String, Object> params) {
        invokeJs(callback, state, params);
    }

    /** Runs callback('state','json') on the page; nothing happens without a callback or page. */
    private void invokeJs(String callback, String state, Map<String, ?> params) {
        if (callback == null || callback.isEmpty() || fragment == null || fragment.getWebView() == null) {
            return;
        }
        final WebView webView = fragment.getWebView().getOrignalWebView();
        if (webView == null) {
            return;
        }
        // The JSON sits in a single-quoted JS string, so backslashes and quotes are escaped.
        String json = GSON.toJson(params).replace("\\", "\\\\").replace("'", "\\'");
        final String script = "javascript:" + callback + "('" + state + "','" + json + "')";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /** Tells the page the photos picked for the auction. */
    public void notifySelectedPhotosForAution(List<String> urls) {
        callbackJsObj(selectedPhotosCallback, "0", getJSMap("0", "选择图片", "imageList", urls));
    }

    /** Tells the page the total number of unread messages. */
    public void notifyUnreadCount(int count) {
        callbackJS(unreadCountCallback, "0", getJSParamMap("0", "未读消息数", "count", count));
    }

    public void specialShare(WebviewShareVo vo, ShareCallback callback, boolean isValidate, boolean isNeedShowToast,
                             String successToast, CheckSupportBaseActivity activity) {
        new ShareAbility().specialShare(vo, callback, isValidate, isNeedShowToast, successToast == null ? "" : successToast, activity);
    }

    /** Drops the page and every pending callback. */
    public void onDestroy() {
        fragment = null;
        chooseMediaCallback.clear();
        cancelMediaRequest.clear();
        qqLoginCallback = null;
    }
}
