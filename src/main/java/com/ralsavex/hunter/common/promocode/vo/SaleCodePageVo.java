/*
 * Holds the promo-code popup's display and button data: image URLs, the sharer heading and
 * description, and the button's text, target URL and type. Only getters are declared, so the
 * fields are filled from outside this class. @Keep keeps the class and its member names through
 * code shrinking.
 */
package com.ralsavex.hunter.common.promocode.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SaleCodePageVo {
    /**
     * 按钮跳转类型
     * 0：跳转，1：领取
     */
    public static final String TYPE_JUMP = "0";
    /**
     * buttonType is a String, so it is compared with these string constants, "0" for jump and "1"
     * for receive, not with int values.
     */
    public static final String TYPE_RECEIVE = "1";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String buttonDesc;

    private String buttonJumpUrl;

    /**
     * Expected to equal TYPE_JUMP or TYPE_RECEIVE. Nothing in this class checks that.
     */
    private String buttonType;

    private String headPic;

    private String userPic;

    private String userShareDesc;

    private String userShareHead;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserShareDesc() {
        return userShareDesc;
    }

    public String getUserShareHead() {
        return userShareHead;
    }
}
