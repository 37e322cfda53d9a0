package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.OnePriceSingleBrushVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Fetches the refreshed state of one goods item.
 */
public class SingleBrushRequest extends ITypeableRequestDefiner<OnePriceSingleBrushVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getRefreshInfoById";
    }

    public SingleBrushRequest infoId(String value) {
        if (entity != null) {
            entity.addBody("infoId", value);
        }
        return this;
    }
}
