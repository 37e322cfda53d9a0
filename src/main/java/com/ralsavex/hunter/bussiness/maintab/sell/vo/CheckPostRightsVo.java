/*
 * Carries a pass flag kept as a String, a reminder-dialog payload, a jump URL, a punishment-alert
 * payload and a native-page string. All five have getters; only the flag, URL and alert have
 * setters.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo;

@Keep
public class CheckPostRightsVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String isPass;

    private PublishReminderDialogVo refusedSales;

    private String jumpUrl;

    private CheckUserPunishVo alertWinInfo;

    private String nativePublishPage;

    public CheckUserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNativePublishPage() {
        return nativePublishPage;
    }

    public PublishReminderDialogVo getRefusedSales() {
        return refusedSales;
    }

    public void setAlertWinInfo(CheckUserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
