/*
 * Holds a list of goods, each pairing an item's details with its seller's name, avatar and id.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class GetFollowerAddInfosResp {
    public List<Goods> goodsList;

    @Keep
    public static class Goods {
        public GoodsInfo goodsInfo;
        public UserInfo userInfo;

        /**
         * A good counts as empty when either part is missing or when the goods title or the seller
         * nickname is blank.
         */
        public boolean isEmpty() {
            return goodsInfo == null || ServiceLocator.stringUtil().isBlank(goodsInfo.title, false) || userInfo == null || ServiceLocator.stringUtil().isBlank(userInfo.nickName, false);
        }

        @Keep
        public static class GoodsInfo {
            public String pics; // 商品的图片
            public String metric; // 商品成色
            public String title; // 商品的标题
            public String price; // 商品的售价
            public String infoId;
            public long addTime;
        }

        @Keep
        public static class UserInfo {
            public String headImg; // 卖家头像
            public String nickName; // 卖家昵称
            public String uid; // 用户id
        }
    }
}
