/*
 * Holds one parsed push notification: either a plain title, description and image, or a named
 * layout with per-category values, plus light, vibrate and sound flags, the channel, business
 * code, token and the raw message JSON. PushMessageHandler.parseMessage fills it through the
 * setters. Readers then use getDrawableValues and getTextValues to pull the layout categories, and
 * hasImageUrl to decide whether any image must be fetched over the network. The three alert flags
 * start as true, so a flag that is never set means enabled.
 */
package com.ralsavex.module.push.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * <h2>通知消息</h2>
 *
 */

public class NotificationPayload {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int notificationId;// 通知 ID

    private String title;// 标题
    private String description;// 描述
    private String image;// 图片地址

    /**
     * These default to true here, and parseMessage also uses true when the JSON omits the key, so
     * a payload without these fields lights, vibrates and plays sound.
     */
    private boolean lights = true;// 亮灯
    private boolean vibrate = true;// 震动
    private boolean sound = true;// 声音

    // 通知栏样式模板字段
    private String layoutName;
    // <pre>
    // 入参类型，动态文案类型、动态图片
    // {
    //    "drawable": {
    //        "1-red": "!!!",
    //        "3-green": "uuuuuu"
    //    },
    //    "TEXT": {
    //        "1-red": "!!!",
    //        "2-yellow": "uuuuuu"
    //    }
    // }
    // </pre>
    private Map<String, Map<String, String>> layoutValue;

    private String content; // 去掉 message 字段后的原始消息 JSON

    private int channel;// 渠道id

    private String businessCode;// 消息业务类别

    private String token;// 消息 token

    /**
     * 获取去掉 message 字段后的原始消息 JSON
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置消息通知 ID
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * 设置消息通知标题
     *
     * @param title 消息通知标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置消息通知描述信息
     *
     * @param description 消息通知描述信息
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置消息通知图片
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置点灯
     */
    public void setLights(boolean lights) {
        this.lights = lights;
    }

    /**
     * 设置有震动
     */
    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * 设置播放声音提示
     */
    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public boolean isLights() {
        return lights;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSound() {
        return sound;
    }

    @Override
    public String toString() {
        // When a patch supports this method, its result replaces the built string; the same
        // PatchProxy check opens every non-trivial method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29444, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MediaMessage{" +
                "notificationId=" + notificationId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", lights=" + lights +
                ", vibrate=" + vibrate +
                ", sound=" + sound +
                ", layoutName='" + layoutName + '\'' +
                ", layoutValue=" + layoutValue +
                ", content='" + content + '\'' +
                ", channel=" + channel +
                ", businessCode='" + businessCode + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * 获取推送渠道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 获取消息实际的业务类型
     */
    public String getBusinessCode() {
        return businessCode;
    }

    /**
     * 获取消息 token
     */
    public String getToken() {
        return token;
    }

    /**
     * parseMessage sets this from its channel argument, not from the message JSON.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    /**
     * The map is stored by reference, not copied, so later changes to the passed map show through
     * getDrawableValues and getTextValues.
     */
    public void setLayoutValue(Map<String, Map<String, String>> layoutValue) {
        this.layoutValue = layoutValue;
    }

    /**
     * 如果有使用到本地模板，需要获取 drawable 下的数据
     */
    @Nullable
    public Map<String, String> getDrawableValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29441, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // The outer keys must match the ones parseMessage writes: lowercase "drawable" here and
        // uppercase "TEXT" below. Null is returned when there is no layout data, or when the
        // category was absent or empty during parsing.
        if(layoutValue != null && !layoutValue.isEmpty()){
            return layoutValue.get("drawable");
        }
        return null;
    }

    /**
     *如果有使用到本地模板，需要获取 text 下的数据
     */
    @Nullable
    public Map<String, String> getTextValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29440, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        if(layoutValue != null && !layoutValue.isEmpty()){
            return layoutValue.get("TEXT");
        }
        return null;
    }

    /**
     * 检测数据内容中图片是否需要加载图片
     */
    public boolean hasImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29442, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false at once when there is neither an image string nor any layout data; if
        // layout data is present, an empty image still falls through to the drawable scan.
        if (TextUtils.isEmpty(image) && (layoutValue == null || layoutValue.isEmpty())) {
            return false;
        }
        if (isHttpUrl(image)) {
            return true;
        }
        // 模板中可能没有 drawable 数据
        Map<String, String> drawableValues = layoutValue != null ? layoutValue.get("drawable") : null;
        if (drawableValues != null) {
            // Any single drawable value that starts with http makes the whole payload need network
            // loading; values that do not start with http are ignored.
            for (Map.Entry<String, String> entry : drawableValues.entrySet()) {
                if (isHttpUrl(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHttpUrl(@Nullable String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 29443, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(TextUtils.isEmpty(url)){
            return false;
        }
        url = url.toLowerCase();
        return url.startsWith("https") || url.startsWith("http");
    }
}
