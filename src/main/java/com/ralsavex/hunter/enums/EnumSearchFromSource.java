package com.ralsavex.hunter.enums;

import androidx.annotation.Keep;

/**
 * 搜索来源
 */
@Keep
public class EnumSearchFromSource {
    //秘密搜索点击
    public final static int SECRET = 1;

    //特价最新1元买商品列表点击搜索按钮
    public final static int NEW_ONE_PRICE = 3;

    //首页
    public final static int HOME = 5;

}
