package com.ralsavex.module.im.vo.chat;

/**
 * Which extra buttons the goods card shows (goodsShare "1" shows the share button).
 */
public class ButtonSettingsVo {

    private String goodsShare;

    public String getGoodsShare() {
        return goodsShare;
    }

    public void setGoodsShare(String goodsShare) {
        this.goodsShare = goodsShare;
    }
}
