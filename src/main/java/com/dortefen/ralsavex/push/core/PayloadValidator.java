package com.dortefen.ralsavex.push.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the pass-through payload of a push message. */
public final class PayloadValidator {

    private PayloadValidator() {
    }

    /** A payload is valid when it is a JSON object. */
    public static boolean isValid(String data) throws JSONException {
        if (data == null || data.trim().isEmpty()) {
            return false;
        }
        new JSONObject(data);
        return true;
    }
}
