/*
 * Carries the response of a request for the user's contact details: WeChat id, QQ number and
 * mobile with per-channel edit flags, plus title, content, tip and guide texts. The flags arrive
 * as strings. Helper methods turn the mobile and QQ flags into booleans, while editEnable is
 * returned as the raw string.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取用户微信接口返回数据
 */
@Keep
public class GetUserWechatResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String content;
    /**
     * Unlike the mobile and QQ flags it has no boolean helper, so callers read the string from
     * getEditEnable as received.
     */
    private String editEnable; // 是否可编辑微信号
    private String editEnableMobile; // 是否可编辑手机号，"1" 表示可编辑
    private String editEnableQQ; // 是否可编辑QQ号，"1" 表示可编辑
    private String editWxcardTip;
    private String guideUrl;
    private String mobile;
    private String newContent;
    private String qq; // QQ号
    private String sendWxcardTip;
    private String tip;
    private String title;
    private String wechat; // 微信号

    public String getContent() {
        return content;
    }

    public String getEditEnable() {
        return editEnable;
    }

    public String getEditWxcardTip() {
        return editWxcardTip;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewContent() {
        return newContent;
    }

    public String getQQ() {
        return qq;
    }

    public String getSendWxcardTip() {
        return sendWxcardTip;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * 根据editEnableMobile字段查询是否可以编辑手机号
     *
     * @return true.可编辑；false.不可编辑
     */
    public boolean isEditEnableMobile() {
        // A supporting Robust patch overrides the result; otherwise the flag string decides.
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26171, new Class[]{}, boolean.class
        );
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True only for exactly "1"; null, "0" or "true" give false, and putting the constant
        // first avoids a null dereference.
        return "1".equals(editEnableMobile);
    }

    /**
     * 根据editEnableQQ字段查询是否可以编辑QQ
     *
     * @return true.可编辑；false.不可编辑
     */
    public boolean isEditEnableQQ() {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26172, new Class[]{}, boolean.class
        );
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Same rule as isEditEnableMobile, applied to editEnableQQ: "1" gives true and null gives
        // false.
        return "1".equals(editEnableQQ);
    }
}
