package com.ralsavex.hunter.bussiness.partner.mvvm.request;

import com.ralsavex.hunter.bussiness.partner.mvvm.vo.GetParentUserProperLinkVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Fetches the link of the parent user of a warehouse.
 */
public class ParentUserProperLinkRequest extends ITypeableRequestDefiner<GetParentUserProperLinkVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/hunter_partner/getParentUserProperLink";
    }

    public ParentUserProperLinkRequest warehouseId(String value) {
        if (entity != null) {
            entity.addBody("warehouseId", value);
        }
        return this;
    }
}
