/*
 * Groups the optional risk-control pieces a chat can receive, from a violation dialog and a tip
 * list to a popup bubble and card details, into one holder. Each field is read through a getter
 * and stays null when absent; only the tip list can be replaced after creation.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.vo.UserPunishVo;

/**
 * IM风控信息
 */
@Keep
public class ChatSpamBellVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UserPunishVo alertWinInfo;// 窗口提示信息
    private ChatSpamDialogVo spamDialog;// 违规弹框信息
    private ChatSpamMsgVo spamMsg;// 多条风控提示
    private ChatSpamMsgMultiClickVo spamMsgMultiClick;// 引导文案区域
    /**
     * The field name carries the 2 suffix while the getter is getSpamPopup; any code matching on
     * field names sees spamPopup2.
     */
    private ChatSpamPopupVo spamPopup2;// 风控气泡提示
    private String urlType;
    private ChatSpamWxcardVo wxcard;

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public ChatSpamDialogVo getSpamDialog() {
        return spamDialog;
    }

    public ChatSpamMsgVo getSpamMsg() {
        return spamMsg;
    }

    public ChatSpamMsgMultiClickVo getSpamMsgMultiClick() {
        return spamMsgMultiClick;
    }

    public ChatSpamPopupVo getSpamPopup() {
        return spamPopup2;
    }

    public String getUrlType() {
        return urlType;
    }

    public ChatSpamWxcardVo getWxcard() {
        return wxcard;
    }

    /**
     * The only setter in the class, so a caller can swap or clear the tip list after the object is
     * built.
     */
    public void setSpamMsg(ChatSpamMsgVo spamMsg) {
        this.spamMsg = spamMsg;
    }
}
