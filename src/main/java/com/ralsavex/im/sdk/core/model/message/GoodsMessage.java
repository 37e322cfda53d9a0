/*
 * Goods message that builds the shared record with type code 6 and copies the goods id, picture,
 * prices, title, metric and freight onto it. The two raw strings, comBtnRaw and hunterRaw, go
 * through a goods-info wrapper over the same record.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperGoodsInfo;

public class GoodsMessage extends BaseMessage {
    private String comBtnRaw;
    private String freight;
    private String goodsId;
    private String goodsPic;
    private String goodsPrice;
    private String goodsPriceCent;
    private String goodsTitle;
    private String hunterRaw;
    private String goodsMetric;
    /** How the goods came into the chat: 1 shared by the sender. */
    private int shareType;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setType(6); // Goods
        vo.setGoodsId(goodsId);
        vo.setGoodsPic(goodsPic);
        vo.setGoodsPrice(goodsPrice);
        vo.setGoodsPriceCent(goodsPriceCent);
        vo.setGoodsTitle(goodsTitle);
        vo.setGoodsMetric(goodsMetric);
        vo.setFreight(freight);

        MessageVoWrapperGoodsInfo wrapper = MessageVoWrapperGoodsInfo.getInstance(vo);
        // When getInstance returns null, comBtnRaw and hunterRaw are dropped, and the record keeps
        // only the fields set directly above.
        if (wrapper != null) {
            wrapper.setComBtnRaw(comBtnRaw);
            wrapper.setHunterRaw(hunterRaw);
        }

        return vo;
    }

    /**
     * Overrides the base setter so the value goes to goodsMetric. The base metric field is then
     * never set through this class, and the base createMessage writes it as null.
     */
    @Override
    public void setMetric(String metric) {
        this.goodsMetric = metric;
    }

    public void setComBtnRaw(String comBtnRaw) {
        this.comBtnRaw = comBtnRaw;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPriceCent(String goodsPriceCent) {
        this.goodsPriceCent = goodsPriceCent;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setHunterRaw(String hunterRaw) {
        this.hunterRaw = hunterRaw;
    }


    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
