package com.dortefen.ralsavex.push.core;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** Turns push payloads into media messages and handles clicks on plain messages. */
public final class PushMessageUtils {

    private PushMessageUtils() {
    }

    /**
     * Parses a pass-through payload {"message":{...}, "biz":..., "token":..., "msgId":...}.
     * Returns null when the payload is not JSON or has no "message" object.
     */
    public static MediaMessage toMediaMessage(String content, int channel) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(content);
            JSONObject json = data.optJSONObject("message");
            if (json == null) {
                return null;
            }
            MediaMessage media = new MediaMessage();
            media.setChannel(channel);
            media.setCustomNotification(json.optBoolean("custom", false));
            String layoutName = json.optString("layout_name", "");
            if (!TextUtils.isEmpty(layoutName)) {
                media.setLayoutName(layoutName);
                JSONObject layoutValue = json.optJSONObject("layout_value");
                if (layoutValue != null) {
                    readMap(layoutValue.optJSONObject("TEXT"), media.getTextMap());
                    readMap(layoutValue.optJSONObject("drawable"), media.getImageMap());
                }
            }
            media.setTitle(json.optString("title"));
            media.setDescription(json.optString("description"));
            media.setImageUrl(json.optString("image"));
            media.setLights(json.optBoolean("lights", true));
            media.setVibration(json.optBoolean("vibrate", true));
            media.setSound(json.optBoolean("sound", true));
            media.setMsgId(data.optString("msgId", ""));
            media.setBiz(data.optString("biz", data.optString("businessCode", "")));
            media.setToken(data.optString("token", ""));
            return media;
        } catch (Exception e) {
            PushLog.error(PushConfig.LOG_TAG, "toMediaMessage", e);
            return null;
        }
    }

    private static void readMap(JSONObject obj, Map<String, String> out) {
        if (obj == null) {
            return;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            out.put(key, obj.optString(key));
        }
    }

    /** Built-in handling of a clicked message that carries no biz value: it is logged. */
    public static void handleClickedMessage(ZZPushMessage message) {
        if (message == null) {
            return;
        }
        PushLog.debug(PushConfig.LOG_TAG, "clicked message without biz: " + message);
    }
}
