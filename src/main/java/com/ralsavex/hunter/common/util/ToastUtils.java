package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Toasts for failed requests.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showNetError() {
        ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.ALERT).show();
    }

    public static void showFailMsg(String msg) {
        ToastBuilder.makeText(TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, CroutonStyle.ALERT).show();
    }
}
