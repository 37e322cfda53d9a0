/*
 * Holds one goods entry for the picker: title, grade, price, metric, content, link, SKU and seller
 * fields, plus a mutable selection flag. SelectGoodsFeedAdapter reads title, grade and price, and
 * sets the flag on a tap while clearing it on the other items.
 */
package com.ralsavex.hunter.bussiness.selectgoods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 选择宝贝子项vo
 */
@Keep
public class SelectGoodsItemVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String metric;
    private String content;
    private String jumpUrl;
    private String grade;
    /**
     * False by default; the only field with a setter, so the only one changed after the object is
     * filled.
     */
    private boolean isSelected;
    private String price;
    private String skuId;
    private String sellerId;
    private String sellerName;
    private String sellerImage;


    public String getContent() {
        return content;
    }


    public String getGrade() {
        return grade;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMetric() {
        return metric;
    }

    public String getPrice() {
        return price;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
