/*
 * Plain holder for one pop item: icon, title, subtitle, jump URL and a type string, each with a
 * getter and setter and no validation, so any value including null is stored as given. Lists of
 * these items are carried by ShortVideoPopWithRecordVo.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class ShortVideoPopItemVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String icon;
    private String title;
    private String subTitle;
    private String jumpUrl;
    /**
     * Free-form string; nothing in this class compares it against a fixed set of values.
     */
    private String type;

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // An installed patch may supply the whole string; otherwise every field is printed, with
        // string values quoted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36346, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ShortVideoPopItemVo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", icon='" + icon + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
