/*
 * Product card data read by ProductCardHolder, which shows the card only with non-empty title and
 * sellingPrice, and its button only with both buttonDesc and buttonHref.
 */
package com.ralsavex.module.im.hunter.response;

import androidx.annotation.Keep;

/**
 * 获取产品卡片
 *
 */
@Keep
public class RespGetProductCard {

    public String spoudId;

    /**
     * 新旧程度
     */
    public String grade;

    /**
     * 商品标题
     */
    public String title;

    /**
     * 售价
     */
    public String sellingPrice;

    public String metric;

    /**
     * 按钮文案
     */
    public String buttonDesc;

    /**
     * 按钮跳转地址
     */
    public String buttonHref;

    /**
     * 商品区域跳转地址
     */
    public String href;
}
