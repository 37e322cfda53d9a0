/*
 * Defines the checkPostRights request under the IM base URL, with CheckPostRightsVo as its result
 * type. setOptId adds the optId body field only when a request entity exists, and returns the
 * definer so calls can be chained.
 */
package com.ralsavex.module.im.business.contacts.three.postrights;

import com.ralsavex.module.im.business.contacts.three.vo.CheckPostRightsVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

public class CheckPostRightsDefiner extends ITypeableRequestDefiner<CheckPostRightsVo> {

    @Override
    public String url() {
        return AppConfig.imBaseUrl + "ypofflinemart/checkPostRights";
    }

    public CheckPostRightsDefiner setOptId(String optId) {
        if (this.entity != null) {
            this.entity.addBody("optId", optId);
        }
        return this;
    }
}
