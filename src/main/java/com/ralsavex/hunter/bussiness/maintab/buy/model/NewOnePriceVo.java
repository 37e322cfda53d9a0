/*
 * Carries one fixed-price listing: ids, title, grading names, several price values, tag lists,
 * flags and member and non-member display strings. Most members are plain getters and setters. The
 * two getSafe methods turn possibly missing text into display strings that are never null. Several
 * fields have no setter, so inside this class they only change through reflective mapping. Two
 * setters share the name setNewPersonPrice but write different fields depending on the argument
 * type.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class NewOnePriceVo {

    private String postId;
    private String productId;
    /**
     * 同款id
     */
    private String qcId;
    private String title;

    private String stickCode;

    private String metric;

    private String levelName;
    private String gradeName;

    /**
     * The price is a string, while descPrice, secondKillPrice and the two show fields are ints.
     * Compare them only after parsing the price.
     */
    private String price;
    private int descPrice;
    private int showOrgPrice;
    private int showDescPrice;
    private String cateId;
    private String brandId;
    private String modelId;
    private String jumpUrl;
    private String martType;
    private String sourceType;
    private String location;
    /**
     * tag：标签
     */
    @SerializedName("tags")
    private List<String> tags;

    private List<TagVo> redPackList;

    /**
     * hasInMyCart is a string, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    private String hasInMyCart;
    private String athenaLevelName;

    private String browseType;
    private int secondKillPrice;
    private String flashSaleImg;

    /***
     * 新客专享
     */
    private boolean isNewPersonPrice;
    private List<TagVo> tagVOList;

    private boolean isActive;
    /**
     * memberText, nonMemberPrice, nonMemberText and newUserDiscountImg have getters but no
     * setters. They stay null unless filled reflectively, which is why the getSafe methods guard
     * against empty values.
     */
    private String memberText;
    private String nonMemberPrice;
    /**
     * This string newPersonPrice is separate from the boolean isNewPersonPrice above, even though
     * both are written by methods named setNewPersonPrice.
     */
    private String newPersonPrice;
    private String nonMemberText;
    private String newUserDiscountImg;
    private boolean isGrayUser;
    private boolean isNewActive;

    public String getAthenaLevelName() {
        return athenaLevelName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrowseType() {
        return browseType;
    }

    public String getCateId() {
        return cateId;
    }

    public int getDescPrice() {
        return descPrice;
    }

    public String getFlashSaleImg() {
        return flashSaleImg;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHasInMyCart() {
        return hasInMyCart;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLocation() {
        return location;
    }

    public String getMartType() {
        return martType;
    }

    public String getMetric() {
        return metric;
    }

    public String getModelId() {
        return modelId;
    }

    public String getPostId() {
        return postId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public List<TagVo> getRedPackList() {
        return redPackList;
    }

    public int getSecondKillPrice() {
        return secondKillPrice;
    }

    public int getShowDescPrice() {
        return showDescPrice;
    }

    public int getShowOrgPrice() {
        return showOrgPrice;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStickCode() {
        return stickCode;
    }

    public List<TagVo> getTagVOList() {
        return tagVOList;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isNewPersonPrice() {
        return isNewPersonPrice;
    }


    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAthenaLevelName(String athenaLevelName) {
        this.athenaLevelName = athenaLevelName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrowseType(String browseType) {
        this.browseType = browseType;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setDescPrice(int descPrice) {
        this.descPrice = descPrice;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHasInMyCart(String hasInMyCart) {
        this.hasInMyCart = hasInMyCart;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMartType(String martType) {
        this.martType = martType;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }


    /**
     * This boolean overload sets the isNewPersonPrice flag. The String overload of the same name
     * further down sets the newPersonPrice text instead, so only the argument type picks which
     * field changes.
     */
    public void setNewPersonPrice(boolean newPersonPrice) {
        isNewPersonPrice = newPersonPrice;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRedPackList(List<TagVo> redPackList) {
        this.redPackList = redPackList;
    }

    public void setSecondKillPrice(int secondKillPrice) {
        this.secondKillPrice = secondKillPrice;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStickCode(String stickCode) {
        this.stickCode = stickCode;
    }

    public void setTagVOList(List<TagVo> tagVOList) {
        this.tagVOList = tagVOList;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getQcId() {
        return qcId;
    }

    public void setQcId(String qcId) {
        this.qcId = qcId;
    }

    /**
     * isGrayUser has no setter here, so it reads false unless it is set reflectively.
     */
    public boolean isGrayUser() {
        return isGrayUser;
    }

    public boolean isNewActive() {
        return isNewActive;
    }

    public void setNewActive(boolean newActive) {
        isNewActive = newActive;
    }

    /**
     * 获取安全的会员文案
     *
     * @return 安全的会员文本
     */
    public String getSafeMemberDisplayText() {
        // TextUtils.isEmpty treats both null and "" as empty, so this method never returns null.
        // Whitespace-only text still passes through unchanged.
        if (TextUtils.isEmpty(getMemberText())) {
            return "";
        }
        return getMemberText();
    }

    public String getMemberText() {
        return memberText;
    }

    /**
     * 获取安全的非会员文案
     *
     * @return 安全的非会员文本
     */
    public String getSafeNonMemberDisplayText() {
        // Both the price and the text must be non-empty. If either is missing, the result is ""
        // rather than a half-built label such as "¥null abc".
        if (TextUtils.isEmpty(getNonMemberPrice()) || TextUtils.isEmpty(getNonMemberText())) {
            return "";
        }
        // For nonMemberPrice "99" and nonMemberText "abc" this builds "¥99 abc": the ¥ sign, the
        // price, one space, then the text.
        return "¥" + getNonMemberPrice() + " " + getNonMemberText();
    }

    public String getNonMemberPrice() {
        return nonMemberPrice;
    }

    public String getNonMemberText() {
        return nonMemberText;
    }

    /**
     * Writes the String newPersonPrice, not the boolean flag set by the boolean overload above.
     */
    public void setNewPersonPrice(String newPersonPrice) {
        this.newPersonPrice = newPersonPrice;
    }

    public String getNewPersonPrice() {
        return newPersonPrice;
    }

    public String getNewUserDiscountImg() {
        return newUserDiscountImg;
    }
}
