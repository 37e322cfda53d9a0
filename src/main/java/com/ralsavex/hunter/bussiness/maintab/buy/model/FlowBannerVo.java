package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

/**
 * Banner item of the buy feed.
 */
@Keep
public class FlowBannerVo {
    private String imageUrl;
    private String jumpUrl;
    private String opId;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    public String getOpId() { return opId; }
    public void setOpId(String opId) { this.opId = opId; }
}
