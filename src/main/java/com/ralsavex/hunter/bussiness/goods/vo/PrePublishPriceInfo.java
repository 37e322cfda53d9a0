/*
 * Data holder for pre-publish pricing: int prices (auction, limit, pick, shown and new shown pick,
 * reference), an int showReferencePrice flag, and tip strings, an icon URL, a service icon string
 * and a feedback link. Every field has a getter; all but newShowPickPrice, pickIconUrl and
 * disablePickPriceTip also have a setter. Unlike ConfigParamsInfo it is not Serializable, and
 * @Keep keeps its members from being stripped or renamed by code shrinking.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PrePublishPriceInfo {

    /**
     * Static, so it is shared by every instance and holds no pricing data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 客诉入口
     */
    private String feedbackLink;

    /**
     * 新的拾价
     */
    private int newShowPickPrice;

    /**
     * 最低价
     */
    private int auctionPrice;
    /**
     * 底价
     */
    private int limitPrice;
    /**
     * 底价的提示语
     */
    private String limitPriceTip;
    /**
     * 底价提示语-禁择
     */
    private String limitPriceTip4Forbid;

    /**
     * 底价提示语-可选
     */
    private String limitPriceTip4Range;
    /**
     * Prices are plain ints with no unit fixed here, so fractions cannot be held and an unset
     * price reads as 0, the same as a real zero.
     */
    private int pickPrice;
    /**
     * 指导价
     */
    private int refPrice;
    /**
     * 拾价
     */
    private int showPickPrice;
    /**
     * 拾价的icon地址
     */
    private String pickIconUrl;
    /**
     * 是否展示指导价
     */
    private int showReferencePrice;
    /**
     * 指导价提示语
     */
    private String refPriceTip;

    /**
     * 此类目指导价暂未指定
     */
    private String refPriceTip4None;
    /**
     * 指导价，服务费icon
     */
    private String showServiceIcon;

    /**
     * 价格符合市场价提示语
     */
    private String pickPriceTip4Fit;
    /**
     * 不可拾价提示语
     */
    private String disablePickPriceTip;

    /**
     * Kept apart from pickPriceTip4Fit and disablePickPriceTip; each of the three tips has its own
     * getter.
     */
    private String pickPriceTip;

    public int getAuctionPrice() {
        return auctionPrice;
    }

    public String getDisablePickPriceTip() {
        return disablePickPriceTip;
    }

    public String getFeedbackLink() {
        return feedbackLink;
    }

    public int getLimitPrice() {
        return limitPrice;
    }

    public String getLimitPriceTip() {
        return limitPriceTip;
    }

    public String getLimitPriceTip4Forbid() {
        return limitPriceTip4Forbid;
    }

    public String getLimitPriceTip4Range() {
        return limitPriceTip4Range;
    }

    /**
     * Only readable here: there is no setter for newShowPickPrice, unlike showPickPrice.
     */
    public int getNewShowPickPrice() {
        return newShowPickPrice;
    }

    public String getPickIconUrl() {
        return pickIconUrl;
    }

    public int getPickPrice() {
        return pickPrice;
    }

    public String getPickPriceTip() {
        return pickPriceTip;
    }

    public String getPickPriceTip4Fit() {
        return pickPriceTip4Fit;
    }

    public int getRefPrice() {
        return refPrice;
    }

    public String getRefPriceTip() {
        return refPriceTip;
    }

    public String getRefPriceTip4None() {
        return refPriceTip4None;
    }

    public int getShowPickPrice() {
        return showPickPrice;
    }

    /**
     * An int flag rather than a boolean; callers decide which values mean shown, and 0 is also the
     * unset default.
     */
    public int getShowReferencePrice() {
        return showReferencePrice;
    }

    public String getShowServiceIcon() {
        return showServiceIcon;
    }

    /**
     * Setters store the value as given, with no range or null checks, so a negative price or a
     * null tip is kept.
     */
    public void setAuctionPrice(int auctionPrice) {
        this.auctionPrice = auctionPrice;
    }

    public void setFeedbackLink(String feedbackLink) {
        this.feedbackLink = feedbackLink;
    }

    public void setLimitPrice(int limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setLimitPriceTip(String limitPriceTip) {
        this.limitPriceTip = limitPriceTip;
    }

    public void setLimitPriceTip4Forbid(String limitPriceTip4Forbid) {
        this.limitPriceTip4Forbid = limitPriceTip4Forbid;
    }

    public void setLimitPriceTip4Range(String limitPriceTip4Range) {
        this.limitPriceTip4Range = limitPriceTip4Range;
    }

    public void setPickPrice(int pickPrice) {
        this.pickPrice = pickPrice;
    }

    public void setPickPriceTip(String pickPriceTip) {
        this.pickPriceTip = pickPriceTip;
    }

    public void setPickPriceTip4Fit(String pickPriceTip4Fit) {
        this.pickPriceTip4Fit = pickPriceTip4Fit;
    }

    public void setRefPrice(int refPrice) {
        this.refPrice = refPrice;
    }

    public void setRefPriceTip(String refPriceTip) {
        this.refPriceTip = refPriceTip;
    }

    public void setRefPriceTip4None(String refPriceTip4None) {
        this.refPriceTip4None = refPriceTip4None;
    }

    public void setShowPickPrice(int showPickPrice) {
        this.showPickPrice = showPickPrice;
    }

    public void setShowReferencePrice(int showReferencePrice) {
        this.showReferencePrice = showReferencePrice;
    }

    public void setShowServiceIcon(String showServiceIcon) {
        this.showServiceIcon = showServiceIcon;
    }
}
