package com.ralsavex.hunter.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;

/**
 * App-wide helpers for screens: application context, activity state, notification permission,
 * the session cookie, shortened display text and request-error toasts.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return UtilsRegistry.provider.getContext();
    }

    /** True when the activity is null, finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return !UtilsRegistry.provider.isActivityFinishingOrDestroyed(activity);
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    /** Opens the system notification settings of this app. */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The Cookie header value of the logged-in session. */
    public static String getCookie() {
        return WebCookieUtils.buildCookieString();
    }

    /** Same cookie string, as handed to web pages after a login. */
    public static String getCookieB() {
        return getCookie();
    }

    /** The Domain attribute of the cookies written for the app's web pages. */
    public static String getCookieDomain() {
        return ".marketplace.example";
    }

    /** Writes the session cookies for url into the WebView cookie store, under the given domain. */
    public static void syncCookie(String domain, String url) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            WebCookieUtils.syncCookies(cookieManager, url, domain);
            cookieManager.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Before a web page jumps to url: its cookies are written first. */
    public static void onUrlJump(Context context, String url) {
        WebCookieUtils.setWebCookies(context, url);
    }

    public static String getUserAgent() {
        return UtilsRegistry.networkInfo.getUserAgent();
    }

    /** True for an http or https link. */
    public static boolean isHttpUrl(String url) {
        return UtilsRegistry.urls.isHttpUrl(url);
    }

    public static boolean isNotHttpUrl(String url) {
        return !isHttpUrl(url);
    }

    /** Cuts text longer than width (CJK characters count 2) and appends "...". */
    public static String truncate(String text, int width) {
        return WebCookieUtils.truncateByWidth(text, width);
    }

    /** Same as {@link #truncate}. */
    public static String ellipsize(String text, int width) {
        return truncate(text, width);
    }

    public static void showReqError(ReqError error) {
        showError(error == null ? null : error.getRespErrorMsg());
    }

    public static void showResponseError(ResponseErrorEntity error) {
        showError(error == null ? null : error.getRespErrorMsg());
    }

    private static void showError(String message) {
        ToastBuilder.make(TextUtils.isEmpty(message) ? "网络错误，请稍后重试" : message, CroutonStyle.ALERT).show();
    }
}
