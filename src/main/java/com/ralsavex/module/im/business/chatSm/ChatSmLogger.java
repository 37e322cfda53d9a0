/*
 * Sends chat log events to ClientLogUtil.logEvent and prefixes both the tag and the message with
 * "SM", so log("Send", "ok") becomes logEvent("SMSend", "SMok"). The varargs are passed on
 * unchanged. The body is skipped when PatchProxy reports that the call is handled.
 */
package com.ralsavex.module.im.business.chatSm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.res.color.ClientLogUtil;

public class ChatSmLogger {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String tag, String log, String... args) {
        if (PatchProxy.proxy(new Object[]{tag, log, args}, null, changeQuickRedirect, true, 23146, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        ClientLogUtil.logEvent("SM" + tag, "SM" + log, args);
    }
}
