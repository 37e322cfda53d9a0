package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCarPositionVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Submits a goods item to the cart for the given delivery region.
 */
public class CartSubmitRequest extends ITypeableRequestDefiner<ShopCarPositionVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/cartSubmit";
    }

    public CartSubmitRequest productId(String value) {
        if (entity != null) {
            entity.addBody("infoIds", value);
        }
        return this;
    }

    public CartSubmitRequest cityId(String value) {
        if (entity != null) {
            entity.addBody("cityId", value);
        }
        return this;
    }

    public CartSubmitRequest provinceId(String value) {
        if (entity != null) {
            entity.addBody("provinceId", value);
        }
        return this;
    }

    public CartSubmitRequest countyId(String value) {
        if (entity != null) {
            entity.addBody("countyId", value);
        }
        return this;
    }

    public CartSubmitRequest type(String value) {
        if (entity != null) {
            entity.addBody("cartAppType", value);
        }
        return this;
    }
}
