/*
 * One settings row with a title, an optional subtitle, an operation id, a jump URL and an image
 * resource id. The constructor sets only title and opId. The other fields start at their defaults
 * and are changed through setters.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 设置item
 *
 */
@Keep
public class SettingItemVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Operation ids are grouped by hundreds: 101 and 103, 201 and 202, then 301 to 307. Nothing
     * checks that opId is one of them, since setOpId accepts any int.
     */
    public static final int OPID_PERSONAL_INFO = 101;//个人信息
    public static  final int OPID_ADDRESS = 103;//常用地址
    public static final int OPID_PRIVACY_SETTING = 201;//隐私设置
    public static final int OPID_NOTIFICATION_SETTING = 202;//通知设置
    public static final int OPID_CACHE_CLEAR = 301;//缓存清理
    public static final int OPID_ABOUT_CHECK = 302;//关于检查更新
    public static final int OPID_GOTO_MARKET = 303;//去市场评分
    public static final int OPID_BUSINESS_IN = 304;//业务入驻
    public static final int OPID_PAY_PASSWORD = 305;//设置支付密码
    public static final int OPID_AUTO_REPLAY_SETTING = 306;//自动回复
    public static final int BUSINESS_REMINDER_SETTING = 307;//商家提醒



    private String title;
    /**
     * Starts as an empty string, so getSubTitle returns "" rather than null unless
     * setSubTitle(null) is called.
     */
    private String subTitle = "";
    private int opId;
    private String jumpUrl;
    /**
     * Stays 0 until setRightImgRes is called.
     */
    private int rightImgRes;

    public SettingItemVo(final String title, final int opId) {
        this.title = title;
        this.opId = opId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getOpId() {
        return opId;
    }

    public int getRightImgRes() {
        return rightImgRes;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOpId(int opId) {
        this.opId = opId;
    }

    public void setRightImgRes(int rightImgRes) {
        this.rightImgRes = rightImgRes;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
