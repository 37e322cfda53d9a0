/*
 * Describes one group in a profile item list: a groupType code, a title, optional "more" text with
 * its link and link description, an icon and the group's items, all with plain accessors.
 * groupType is a string code, and the five GROUP_TYPE_ constants hold the values "1" through "5".
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MyProfileItemGroupListVo {

    /**
     * The codes are strings, so comparisons must use equals rather than ==.
     */
    public static final String GROUP_TYPE_PUBLISH_TRADE = "1";
    public static final String GROUP_TYPE_RECHARGE = "2";
    public static final String GROUP_TYPE_ORDER_INFO = "3";
    public static final String GROUP_TYPE_RECOMMEND_FOR_YOU = "4";
    public static final String GROUP_TYPE_AFTER_SALE = "5";

    private String groupType;
    private String title;
    private String moreDesc;
    private String moreJumpUrl;
    private String moreJumpUrlDesc;
    private String icon;
    /**
     * Stays null until set; there is no empty-list default.
     */
    private List<MyProfileItemInfo> itemList;

    public String getMoreJumpUrl() {
        return moreJumpUrl;
    }

    public void setMoreJumpUrl(String moreJumpUrl) {
        this.moreJumpUrl = moreJumpUrl;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public void setMoreDesc(String moreDesc) {
        this.moreDesc = moreDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<MyProfileItemInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<MyProfileItemInfo> itemList) {
        this.itemList = itemList;
    }

    public String getMoreJumpUrlDesc() {
        return moreJumpUrlDesc;
    }

    public void setMoreJumpUrlDesc(String moreJumpUrlDesc) {
        this.moreJumpUrlDesc = moreJumpUrlDesc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
