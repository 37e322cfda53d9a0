package com.ralsavex.module.im.common.utils;

import android.app.Activity;
import android.content.Context;

import com.ralsavex.base.page.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the state of IM push notices for the app: unread counts per private chat, contact and
 * system-message group, whether the app is in front and may play the message sound, and a pending
 * kick-out (the account was signed in on another device) shown on the next page that opens.
 */
public final class PushMessageUtils {

    private static Context appContext;
    private static final Map<String, Integer> unread = new LinkedHashMap<>();
    private static boolean foreground;
    private static boolean soundEnabled;
    /** Text of a kick-out not yet shown, or null. */
    private static String pendingKickOut;

    private PushMessageUtils() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }



    /** Total of all unread notices. */
    public static synchronized int getUnreadCount() {
        int total = 0;
        for (Integer n : unread.values()) {
            total += n;
        }
        return total;
    }

    public static synchronized boolean hasUnreadPoint() {
        return getUnreadCount() > 0;
    }

    /** The unread counts by key, for reporting. */
    public static synchronized String getUnreadSummary() {
        return unread.toString();
    }

    public static synchronized void clearPrivateMessageUnread(long uid) {
        unread.remove("private:" + uid);
    }

    public static synchronized void clearContactMessageUnread(long targetUid) {
        unread.remove("contact:" + targetUid);
    }

    /** Marks the system-message group read. */
    public static synchronized void markMessageRead(long groupId) {
        unread.remove("group:" + groupId);
    }

    /** Forgets every count and a pending kick-out (sign-out or account switch). */
    public static synchronized void resetAll(boolean isLogout) {
        unread.clear();
        if (isLogout) {
            pendingKickOut = null;
        }
    }

    /** Notes that the account was signed in elsewhere; the notice shows on the next page. */
    public static synchronized void handleKickOut(String clientVersion, int clientType) {
        pendingKickOut = "您的账号已在其他设备登录" + (clientVersion == null || clientVersion.length() == 0 ? "" : "（" + clientVersion + "）");
    }

    /** Shows a pending kick-out on activity, once. */
    public static void handleKickOutOnResume(Activity activity) {
        String message;
        synchronized (PushMessageUtils.class) {
            if (pendingKickOut == null || !(activity instanceof BaseActivity)) {
                return;
            }
            message = pendingKickOut;
            pendingKickOut = null;
        }
        KickOutDialogHelper.showKickOutDialog((BaseActivity) activity, message);
    }

    public static synchronized void resetKickOut() {
        pendingKickOut = null;
    }

    public static synchronized void onForeground() {
        foreground = true;
    }

    public static synchronized void onBackground() {
        foreground = false;
    }


    /** Sound for incoming messages; tag is the page that turned it on or off. */
    public static synchronized void setSoundEnabled(boolean enabled, String tag) {
        soundEnabled = enabled;
    }

}
