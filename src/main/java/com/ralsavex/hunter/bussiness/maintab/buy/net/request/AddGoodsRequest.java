package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Adds a goods item to the purchase cart.
 */
public class AddGoodsRequest extends ITypeableRequestDefiner<AddIntoCarResultVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/addBuyoutPriceIntoCart";
    }

    public AddGoodsRequest productId(String value) {
        if (entity != null) {
            entity.addBody("infoId", value);
        }
        return this;
    }

    public AddGoodsRequest metric(String value) {
        if (entity != null) {
            entity.addBody("metric", value);
        }
        return this;
    }
}
