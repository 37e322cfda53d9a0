package com.ralsavex.storagelibrary.cache;

import androidx.annotation.Keep;

/**
 * The cached static config of the IM module: quick reply prompts ("|"-separated) and links.
 */
@Keep
public class ModuleCacheStaticConfigVo {

    private String buyerPrompt;
    private String midPrompt;
    private String sellerPrompt;
    private String nonOrderExpressUrl;

    public String getBuyerPrompt() {
        return buyerPrompt;
    }

    public String getMidPrompt() {
        return midPrompt;
    }

    public String getSellerPrompt() {
        return sellerPrompt;
    }

    public String getNonOrderExpressUrl() {
        return nonOrderExpressUrl;
    }
}
