package com.ralsavex.hunter.bussiness.goods.event;

/**
 * Goods info chosen for a web page: its js callback and the info params as JSON.
 */
public class PublishGoodsEvent {
    public String callback;
    public String paramsJson;
}
