package com.ralsavex.hunter.bussiness.maintab.buy.api.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Loads the tabs of the follow page.
 */
public class HomeAttenationPageRequest extends ITypeableRequestDefiner<HomeAttenationPageVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getHomeAttenationPage";
    }
}
