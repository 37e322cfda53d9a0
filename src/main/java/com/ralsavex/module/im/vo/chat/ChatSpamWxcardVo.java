/*
 * Holds contact-card data for risk control: names for three contact channels, tip texts for
 * sending, editing and send failure, and a guide url. hasValidCardName reports whether at least
 * one channel name is present. The setters let individual fields be overwritten after the object
 * exists.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

/**
 * IM风控，微信卡片信息
 */
@Keep
public class ChatSpamWxcardVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String editWxcardTip;
    private String guideUrl;
    private String mobileName;
    private String qqName;
    private String sendMsgFailTip; // 发送失败提示文案
    private String sendWxcardTip;
    private String wxName;

    public String getEditWxcardTip() {
        return editWxcardTip;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getQqName() {
        return qqName;
    }

    public String getSendMsgFailTip() {
        return sendMsgFailTip;
    }

    public String getSendWxcardTip() {
        return sendWxcardTip;
    }

    public String getWxName() {
        return wxName;
    }

    /**
     * 微信、QQ、手机号中是否至少有一个不为空。
     *
     * @return true.有合法数据，可以使用；false.反之
     */
    public boolean hasValidCardName() {
        // A supporting Robust patch supplies the answer instead of the checks below.
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26170, new Class[]{}, boolean.class
        );
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Checks run in the order wx, QQ, mobile and stop at the first present name. With wxName
        // empty and qqName "abc" the result is true without mobileName being checked; all three
        // reported empty gives false.
        return !ServiceLocator.stringUtil().isEmpty(wxName, false)
                || !ServiceLocator.stringUtil().isEmpty(qqName, false)
                || !ServiceLocator.stringUtil().isEmpty(mobileName, false);
    }

    /**
     * Each setter overwrites a single field; sendMsgFailTip has no setter among them.
     */
    public void setEditWxcardTip(String editWxcardTip) {
        this.editWxcardTip = editWxcardTip;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public void setSendWxcardTip(String sendWxcardTip) {
        this.sendWxcardTip = sendWxcardTip;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
