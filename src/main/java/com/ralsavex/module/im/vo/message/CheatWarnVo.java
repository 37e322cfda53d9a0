/*
 * Holds a cheat-warning payload and decides which follow-up popup it calls for. The payload has a
 * title, content, icon, jump address, button text, priority and an optional guide. The priority
 * picks the branch: isShowOpenPushPop matches priority 1. isShowFollowWechatPop matches priority
 * 2, but also needs a guide and asks FollowWechatManager whether that guide was already shown. Any
 * other priority makes both checks false.
 */
package com.ralsavex.module.im.vo.message;

import com.ralsavex.module.im.common.utils.FollowWechatManager;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class CheatWarnVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These constants are compared as text against the int priority, so each one must stay the
     * decimal form of its priority value.
     */
    public static final String PUSH = "1";
    public static final String WECHAT = "2";

    /**
     * 文本
     */
    String content;
    /**
     * 图标
     */
    String icon;
    /**
     * 时间戳
     */
    long timestamp;
    /**
     * 标题
     */
    String title;
    /**
     * 标识
     */
    String showId;
    /**
     * 跳转地址
     */
    String goUrl;
    /**
     * 优先级，1:推送 2:微信
     */
    int priority;
    /**
     * 按钮文字提示
     */
    String button;
    /**
     * 功能引导
     */
    Guide guides;

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public Guide getGuides() {
        return guides;
    }

    public String getIcon() {
        return icon;
    }

    public int getPriority() {
        return priority;
    }

    public String getShowId() {
        return showId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public static class Guide{
        public String title;
        public String buttonText;
        public String content;
        public List<GuideItem> items;
        /** The WeChat one-time subscription: scene, template id and reserved value. */
        public String scene;
        public String templateId;
        public String reserved;

        public static class GuideItem{
            public String key;
            public String value;
        }
    }

    public boolean isShowOpenPushPop() {
        // When a Robust patch is registered for this method, the patch's result is returned and
        // the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26319, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // String.valueOf turns priority 1 into "1", which equals PUSH; a priority of 2 or 0 gives
        // false.
        return PUSH.equals(String.valueOf(getPriority()));
    }

    public boolean isShowFollowWechatPop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26320, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Requires all three: priority 2, a non-null guide, and a guide not yet shown to this user.
        if (!WECHAT.equals(String.valueOf(getPriority()))) {
            return false;
        }
        // The manager's shown flag is only consulted once a guide exists, so a missing guide never
        // touches it.
        if (getGuides() == null || FollowWechatManager.getInstance().isGuideShown()) {
            return false;
        }
        return true;
    }
}
