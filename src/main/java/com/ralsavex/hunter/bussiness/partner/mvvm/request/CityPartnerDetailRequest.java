package com.ralsavex.hunter.bussiness.partner.mvvm.request;

import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Loads the detail page of a city partner.
 */
public class CityPartnerDetailRequest extends ITypeableRequestDefiner<CityPartnerDetailVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/hunter_partner/getCityPartnerDetail";
    }

    public CityPartnerDetailRequest partnerId(String value) {
        if (entity != null) {
            entity.addBody("partnerId", value);
        }
        return this;
    }
}
