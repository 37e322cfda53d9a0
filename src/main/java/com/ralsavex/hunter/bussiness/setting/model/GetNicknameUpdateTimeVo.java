/*
 * Plain holder for a nickname and two related strings, with one getter and one setter per field
 * and no conversion or validation.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用户昵称修改次数、时间
 *
 */
@Keep
public class GetNicknameUpdateTimeVo {
    /**
     * Declared for the hot-patch library, but no method here calls PatchProxy, so every accessor
     * always runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //昵称
    private String nickname;
    //剩余修改机会
    private String updatemessage;
    //剩余修改剩余时间
    private String updatetime;

    public String getNickname() {
        return nickname;
    }

    public String getUpdatemessage() {
        return updatemessage;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdatemessage(String updatemessage) {
        this.updatemessage = updatemessage;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

}
