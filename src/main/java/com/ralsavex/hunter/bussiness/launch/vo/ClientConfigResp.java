/*
 * Holds the business configuration sent to the client: several page URLs and a password-login
 * display flag, each returned unchanged by a getter. There are no setters or constructor, so the
 * private fields can only be filled reflectively, for example by a JSON deserializer. @Keep stops
 * shrinking from renaming them, so that mapping still matches.
 */
package com.ralsavex.hunter.bussiness.launch.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 业务配置
 */
@Keep
public class ClientConfigResp {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String skuWebUrl;

    /**
     * Unlike its neighbours this is not a URL; it is kept as a raw string and not parsed here.
     */
    private String passWordLoginTypeShow;

    private String unregisterUrl;

    private String customerServiceUrl;

    private String shopHomeUrl;

    private String infoDetailUrl;

    private String buyoutPriceUrl;

    private String searchResultsUrl;

    private String bmSellPageUrl;

    public String getBmSellPageUrl() {
        return bmSellPageUrl;
    }

    public String getBuyoutPriceUrl() {
        return buyoutPriceUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public String getInfoDetailUrl() {
        return infoDetailUrl;
    }

    public String getPassWordLoginTypeShow() {
        return passWordLoginTypeShow;
    }

    public String getSearchResultsUrl() {
        return searchResultsUrl;
    }

    public String getShopHomeUrl() {
        return shopHomeUrl;
    }

    public String getSkuWebUrl() {
        return skuWebUrl;
    }

    public String getUnregisterUrl() {
        return unregisterUrl;
    }
}
