/*
 * Holds a banner's picture URL, jump URL and a flag for whether it is shown, each with a getter
 * and setter.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ResourceMachineBannerVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isShow;
    private String picUrl;
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * setShow writes the isShow field that isShow() reads back.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
