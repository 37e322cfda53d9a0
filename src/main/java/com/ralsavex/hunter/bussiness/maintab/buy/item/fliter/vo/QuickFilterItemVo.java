/*
 * Describes one quick filter option: display text, icon and image fields, a query key and value, a
 * show type and optional seller info. Options nest through child, and selectedItems holds the
 * chosen entries of the same type, so an option tree can carry its own selection. Only
 * selectedItems, sellerInfo and showType have setters.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class QuickFilterItemVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String desc;
    private String fontIcon;
    private boolean isCheckAll;
    private boolean isShowIcon;
    private String queryKey;
    private String queryVal;
    /**
     * 卖家信息
     */
    private SellerInfo sellerInfo;
    private int showType;
    /**
     * Both child and selectedItems hold QuickFilterItemVo, so one type serves as a parent option,
     * a child and a selected entry.
     */
    private List<QuickFilterItemVo> child;
    /**
     * 已选
     */
    private List<QuickFilterItemVo> selectedItems;

    public List<QuickFilterItemVo> getChild() {
        return child;
    }

    public String getDesc() {
        return desc;
    }

    public String getFontIcon() {
        return fontIcon;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public String getQueryVal() {
        return queryVal;
    }

    public List<QuickFilterItemVo> getSelectedItems() {
        return selectedItems;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setSelectedItems(List<QuickFilterItemVo> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setSellerInfo(SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * imgUrl is declared after the methods but is an ordinary field, and getImgUrl reads it.
     */
    private String imgUrl;
}
