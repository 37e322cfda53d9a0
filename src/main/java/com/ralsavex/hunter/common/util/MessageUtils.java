package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Short messages to the user.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** Shows the server's failure text, or a generic one when it gave none. */
    public static void showFailureMessage(String message) {
        ToastBuilder.makeText(TextUtils.isEmpty(message) ? "操作失败，请稍后重试" : message, CroutonStyle.ALERT).show();
    }
}
