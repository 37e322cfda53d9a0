package com.ralsavex.hunter.bussiness.partner.mvvm.request;

import com.ralsavex.hunter.bussiness.partner.mvvm.vo.GetNearestCityPartnerIdVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Finds the city partner nearest to the user.
 */
public class NearestCityPartnerIdRequest extends ITypeableRequestDefiner<GetNearestCityPartnerIdVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/hunter_partner/getNearestCityPartnerId";
    }
}
