package com.ralsavex.base.bean;

import java.util.List;

/**
 * The basic goods fields: id, title, description, images, prices (in cents and as text) and status.
 */
public interface IGoodsBaseVo {
    String getGoodsDesc();

    long getGoodsId();

    String getGoodsImageUrl();

    List<String> getGoodsImageUrlList();

    int getGoodsOriginalPrice();

    String getGoodsOriginalPrice_f();

    int getGoodsPrice();

    String getGoodsPrice_f();

    int getGoodsStatus();

    String getGoodsTitle();

    void setGoodsDesc(String goodsDesc);

    void setGoodsId(long goodsId);

    void setGoodsImageUrl(String goodsImageUrl);

    void setGoodsImageUrlList(List<String> goodsImageUrlList);

    void setGoodsOriginalPrice(int goodsOriginalPrice);

    void setGoodsOriginalPrice_f(String goodsOriginalPrice_f);

    void setGoodsPrice(int goodsPrice);

    void setGoodsPrice_f(String goodsPrice_f);

    void setGoodsStatus(int goodsStatus);

    void setGoodsTitle(String goodsTitle);
}
