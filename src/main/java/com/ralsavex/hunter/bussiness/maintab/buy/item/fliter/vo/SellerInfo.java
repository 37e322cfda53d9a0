/*
 * Holds seller display data: a name, a description, subtitle text and image, an after-sale rate, a
 * label id and a list of labels. Every field has a getter and setter, the class has no other
 * logic, and the fields are declared after the accessors.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SellerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * afterSaleRate is kept as a String, so any parsing or formatting is left to the caller.
     */
    public String getAfterSaleRate() {
        return afterSaleRate;
    }

    public String getLabelId() {
        return labelId;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public String getSellerDesc() {
        return sellerDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleImg() {
        return subTitleImg;
    }

    public void setAfterSaleRate(String afterSaleRate) {
        this.afterSaleRate = afterSaleRate;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * The given list is stored as is, so later changes the caller makes to it show through
     * getLabels.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerDesc(String sellerDesc) {
        this.sellerDesc = sellerDesc;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleImg(String subTitleImg) {
        this.subTitleImg = subTitleImg;
    }

    private String afterSaleRate;
    private String labelId;
    private List<String> labels;
    private String name;
    private String sellerDesc;
    private String subTitle;
    private String subTitleImg;

}
