package com.ralsavex.module.push.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Checks that a pushed payload is usable: a non-empty JSON object.
 */
public final class PushMessageChecker {

    private PushMessageChecker() {
    }

    public static boolean check(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
