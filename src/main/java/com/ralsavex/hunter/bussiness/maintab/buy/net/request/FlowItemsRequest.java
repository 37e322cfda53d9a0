package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import java.util.List;

/**
 * Loads one page of the buy feed.
 */
public class FlowItemsRequest extends ITypeableRequestDefiner<List<FlowItemVo>> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/buyoutPriceMartList";
    }

    public FlowItemsRequest requestParams(String value) {
        if (entity != null) {
            entity.addBody("params", value);
        }
        return this;
    }
}
