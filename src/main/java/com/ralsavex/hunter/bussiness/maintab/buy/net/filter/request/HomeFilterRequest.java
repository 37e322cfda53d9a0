package com.ralsavex.hunter.bussiness.maintab.buy.net.filter.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Loads the filter options of the home feed.
 */
public class HomeFilterRequest extends ITypeableRequestDefiner<HomeFilterModel> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getBuyoutPriceSortOption";
    }
}
