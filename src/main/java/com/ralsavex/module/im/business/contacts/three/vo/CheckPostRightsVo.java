/*
 * Carries data about posting rights: a punishment alert, a pass flag, a jump URL, a native publish
 * page and a reminder dialog. alertWinInfo, isPass and jumpUrl have getters and setters, while
 * nativePublishPage and refusedSales have getters only. @Keep stops code shrinking from removing
 * or renaming the class and its members.
 */
package com.ralsavex.module.im.business.contacts.three.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo;

@Keep
public class CheckPostRightsVo {

    /**
     * Robust hot-fix hook; this class's own methods never read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CheckUserPunishVo alertWinInfo;

    private String isPass;

    private String jumpUrl;

    private String nativePublishPage;

    private PublishReminderDialogVo refusedSales;

    public CheckUserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public void setAlertWinInfo(CheckUserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getNativePublishPage() {
        return nativePublishPage;
    }

    public PublishReminderDialogVo getRefusedSales() {
        return refusedSales;
    }

}
