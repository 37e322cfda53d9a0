package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCarPositionVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Resolves the cart delivery position from the last known location.
 */
public class CartPositionRequest extends ITypeableRequestDefiner<ShopCarPositionVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/geolibrary/geoposition";
    }

    public CartPositionRequest longitude(String value) {
        if (entity != null) {
            entity.addBody("geoLon", value);
        }
        return this;
    }

    public CartPositionRequest latitude(String value) {
        if (entity != null) {
            entity.addBody("geoLat", value);
        }
        return this;
    }

    public CartPositionRequest locationType(String value) {
        if (entity != null) {
            entity.addBody("opType", value);
        }
        return this;
    }
}
