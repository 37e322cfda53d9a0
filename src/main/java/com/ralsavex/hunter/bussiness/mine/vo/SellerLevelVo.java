package com.ralsavex.hunter.bussiness.mine.vo;

import androidx.annotation.Keep;

/**
 * Seller level shown on the "mine" page, and the page explaining it.
 */
@Keep
public class SellerLevelVo {
    private String levelName;
    private String levelIcon;
    private String jumpUrl;

    public String getLevelName() { return levelName; }
    public String getLevelIcon() { return levelIcon; }
    public String getJumpUrl() { return jumpUrl; }
}
