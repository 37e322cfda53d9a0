package com.ralsavex.hunter.login.request;

import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.hunter.login.vo.CaptchaVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Asks the server to send an SMS captcha to a mobile number; respData is the captcha id and type.
 */
public class CaptchaRequest extends ITypeableRequestDefiner<CaptchaVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zz/transfer/getCaptcha";
    }

    public CaptchaRequest setType(String type) {
        if (entity != null) {
            entity.addBody("type", type);
        }
        return this;
    }

    public CaptchaRequest setBusinessType(String businessType) {
        if (entity != null) {
            entity.addBody("businessType", businessType);
        }
        return this;
    }

    public CaptchaRequest setMobile(String mobile) {
        if (entity != null) {
            entity.addBody("mobile", mobile);
        }
        return this;
    }
}
