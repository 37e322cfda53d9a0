/*
 * Turns raw push JSON into app objects. parseMessage builds a NotificationPayload from a string
 * whose "message" object carries either a layout name with TEXT and drawable values, or a plain
 * title, description and image. fillBizCode copies a business code from a ZZPushMessage's content
 * into its biz field. Both parse with org.json and catch failures, so callers get null or an
 * unchanged message rather than an exception. parseJson, hasNonEmptyString and parseLayoutValues
 * are private helpers for these two paths.
 */
package com.ralsavex.module.push.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h2>消息处理器</h2>
 */

public class PushMessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从消息内容中解析并填充推送 biz
     * @param msg 推送消息
     */
    public static void fillBizCode(@NonNull ZZPushMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 29454, new Class[]{ZZPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = msg.getContent();
        // An existing non-empty biz is kept, and the content is not parsed at all.
        if (!TextUtils.isEmpty(msg.getBiz())) {
            return;
        }
        // 优化，如果已经有 biz，那么不再解析
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonContent = parseJson(content);
            // "biz" wins over "businessCode" when both exist; if neither exists or parsing failed,
            // biz stays as it was.
            if (jsonContent != null && jsonContent.has("biz")) {
                String biz = jsonContent.optString("biz");
                msg.setBiz(biz);
                PushDebugLog.logDebug("PushMessageHandler#addBiz，short biz = " + biz);
            } else if (jsonContent != null && jsonContent.has("businessCode")) {
                String biz = jsonContent.optString("businessCode");
                msg.setBiz(biz);
                PushDebugLog.logDebug("PushMessageHandler#addBiz，biz = " + biz);
            }
        }
    }


    /**
     * Returns null instead of throwing when the text is not a valid JSON object, and prints the
     * stack trace.
     */
    private static JSONObject parseJson(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 29455, new Class[]{String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private static boolean hasNonEmptyString(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 29453, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // optString turns any non-null value into text, so a nested object also counts as a
        // non-empty string; parseLayoutValues uses this to test keys whose values are objects.
        if (jsonObject != null && jsonObject.has(key)) {
            String value = jsonObject.optString(key);
            return (value != null) && (value.length() > 0);
        }
        return false;
    }

    /**
     * 解析通知消息参数
     * @param message 透传消息
     * @param channel 频道id
     * @return 解析好的消息体
     */
    public static NotificationPayload parseMessage(String message, int channel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, channel}, null, changeQuickRedirect, true, 29456, new Class[]{String.class, Integer.TYPE}, NotificationPayload.class);
        if (result.isSupported) {
            return (NotificationPayload) result.result;
        }
        NotificationPayload msg = null;
        try {
            // An unparsable message, or a "message" value that is not an object (json becomes
            // null), lands in the catch, so null is returned.
            JSONObject data = new JSONObject(message);
            // 校验是否有消息内容字段
            if (data.has("message")) {
                NotificationPayload parsed = new NotificationPayload();
                parsed.setChannel(channel);
                JSONObject json = data.optJSONObject("message");
                // 解析动态模板数据
                if (hasNonEmptyString(json, "layout_name")) {
                    parsed.setLayoutName(json.optString("layout_name"));
                    JSONObject layoutValue = json.optJSONObject("layout_value");
                    if (layoutValue != null) {
                        Map<String, Map<String, String>> mLayoutValue = new HashMap<>();
                        parseLayoutValues(layoutValue, mLayoutValue, "TEXT");
                        parseLayoutValues(layoutValue, mLayoutValue, "drawable");
                        parsed.setLayoutValue(mLayoutValue);
                    }
                } else {
                    parsed.setTitle(json.optString("title"));
                    parsed.setDescription(json.optString("description"));
                    parsed.setImage(json.optString("image"));
                }

                // Each flag defaults to true when its key is missing.
                parsed.setLights(json.optBoolean("lights", true));
                parsed.setVibrate(json.optBoolean("vibrate", true));
                parsed.setSound(json.optBoolean("sound", true));
                // "message" is removed before serializing, while businessCode and token are
                // removed only afterwards, so content keeps them:
                // {"message":{…},"token":"t","x":1} gives content holding token and x.
                data.remove("message");
                parsed.setContent(data.toString());
                // 获取推送业务类型
                if (data.has("businessCode")) {
                    // The removals below change only the local data object, because content has
                    // already been captured.
                    parsed.setBusinessCode(data.optString("businessCode", ""));
                    data.remove("businessCode");
                }
                // 获取推送消息 token
                if (data.has("token")) {
                    parsed.setToken(data.optString("token", ""));
                    data.remove("token");
                }
                msg = parsed;
            }
        } catch (Exception e) {
            Logger.warn(PushDebugLog.tag, e);
        }
        // Logged in both cases; msg is null here when parsing failed or there was no "message"
        // key.
        PushDebugLog.logDebug("PushMessageHandler#addBiz，message = " + msg);
        return msg;
    }

    /**
     * 获取 layout_value 数据并校验, 符合条件后放入 holder 中
     * @param jsonObject 透传数据
     * @param holder 存放结果集合
     * @param key 检索条件
     */
    private static void parseLayoutValues(JSONObject jsonObject, Map<String, Map<String, String>> holder, String key) {
        if (PatchProxy.proxy(new Object[]{jsonObject, holder, key}, null, changeQuickRedirect, true, 29457, new Class[]{JSONObject.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires the key to be present with a non-empty string form, and its value must be an
        // object; otherwise the method returns without touching holder.
        if (jsonObject != null && hasNonEmptyString(jsonObject, key)) {
            Map<String, String> content = new HashMap<>();
            JSONObject data = jsonObject.optJSONObject(key);
            if (data == null) {
                return;
            }
            Iterator<String> itr = data.keys();
            while (itr.hasNext()) {
                Object dKey = itr.next();
                if (dKey != null) {
                    String skey = dKey.toString();
                    // Every value is stored in its string form, so a number such as 3 becomes "3".
                    content.put(skey, data.optString(skey, ""));
                }
            }
            // Empty categories are not stored, so getTextValues or getDrawableValues returns null
            // for them rather than an empty map.
            if (content.size() > 0) {
                holder.put(key, content);
            }
        }
    }
}
