/*
 * Carries the data for a deposit payment: rule and protocol lists, an address, and the price,
 * title, images and button text. It also holds a string code that says whether the account balance
 * can be used. Every field has a plain getter, and all of them except the three constants also
 * have a setter. The constants list the codes, but isAccountAvailable checks for only one of them.
 */
package com.ralsavex.hunter.bussiness.deposit.vo;

import androidx.annotation.Keep;

import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;

import java.util.List;

@Keep
public class AuctionDepositVo {
    /**
     * Codes stored in accountMoneyAvailable. Only "1" makes isAccountAvailable true, so "0", "2"
     * and any other value all read as false.
     */
    public static final String ACCOUNT_AVAILABLE = "1";
    public static final String ACCOUNT_NOT_AVAILABLE = "0";
    public static final String ACCOUNT_BALANCE_NOT_ENOUGH = "2";
    private List<String> rules;
    private List<ProtocolVo> protocols;
    private HunterAddressVo address;
    /**
     * The price is kept as text, so nothing here checks that it is numeric.
     */
    private String price;//保证金价格
    private String title;//保证金支付标题
    private String images;//保证金支付图片
    private String infoId;
    /**
     * Starts with a fixed label. setButtonText replaces it, and setting null makes getButtonText
     * return null.
     */
    private String buttonText = "支付保证金";
    private String availableBalanceAmount;//可用余额
    private String accountMoneyAvailable;
    private String payDepositType;
    private String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPayDepositType() {
        return payDepositType;
    }

    public void setPayDepositType(String payDepositType) {
        this.payDepositType = payDepositType;
    }

    public String getAccountMoneyAvailable() {
        return accountMoneyAvailable;
    }

    /**
     * Calling equals on the constant means a null accountMoneyAvailable returns false instead of
     * throwing. For example, "2" (balance not enough) also returns false.
     */
    public boolean isAccountAvailable() {
        // 账户余额是否可用
        return ACCOUNT_AVAILABLE.equals(accountMoneyAvailable);
    }

    public void setAccountMoneyAvailable(String accountMoneyAvailable) {
        this.accountMoneyAvailable = accountMoneyAvailable;
    }

    public List<String> getRules() {
        return rules;
    }

    public List<ProtocolVo> getProtocols() {
        return protocols;
    }

    public HunterAddressVo getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvailableBalanceAmount() {
        return availableBalanceAmount;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getRules.
     */
    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public void setProtocols(List<ProtocolVo> protocols) {
        this.protocols = protocols;
    }

    public void setAddress(HunterAddressVo address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setAvailableBalanceAmount(String availableBalanceAmount) {
        this.availableBalanceAmount = availableBalanceAmount;
    }
}
