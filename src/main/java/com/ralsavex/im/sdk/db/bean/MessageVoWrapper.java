package com.ralsavex.im.sdk.db.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the typed views on a MessageVo: the fields of a message type that have no column of their
 * own are kept as a JSON object in the message's extend column.
 */
abstract class MessageVoWrapper {

    private final MessageVo entity;

    MessageVoWrapper(MessageVo entity) {
        this.entity = entity;
    }

    private JSONObject read() {
        String extend = entity.getExtend();
        if (extend != null && extend.trim().startsWith("{")) {
            try {
                return new JSONObject(extend);
            } catch (JSONException ignored) {
                // Not our JSON: start afresh.
            }
        }
        return new JSONObject();
    }

    protected String get(String key) {
        JSONObject json = read();
        return json.isNull(key) ? null : json.optString(key, null);
    }

    protected void set(String key, String value) {
        JSONObject json = read();
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // put only fails for a null key.
        }
        entity.setExtend(json.toString());
    }
}
