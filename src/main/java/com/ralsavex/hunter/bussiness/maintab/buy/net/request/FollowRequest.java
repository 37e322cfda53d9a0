package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Follows (type 0) or unfollows (type 1) a shop from the followed-goods feed.
 */
public class FollowRequest extends ITypeableRequestDefiner<Object> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/followShop";
    }

    public FollowRequest setType(int value) {
        if (entity != null) {
            entity.addBody("type", value);
        }
        return this;
    }

    public FollowRequest setShopUid(String value) {
        if (entity != null) {
            entity.addBody("shopUid", value);
        }
        return this;
    }
}
