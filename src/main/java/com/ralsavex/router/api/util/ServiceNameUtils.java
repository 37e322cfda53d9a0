package com.ralsavex.router.api.util;

import android.text.TextUtils;

/**
 * Names of API controllers: "module/controller". Requests name their target process this way.
 */
public final class ServiceNameUtils {

    private ServiceNameUtils() {
    }

    /** Empty when either part is empty. */
    public static String joinName(String module, String controller) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(controller)) {
            return "";
        }
        return module + "/" + controller;
    }
}
