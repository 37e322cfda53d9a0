package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

/**
 * Banner item of the buy feed.
 */
@Keep
public class FlowBannerVo {
    private String imageUrl;
    private String jumpUrl;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
