package com.ralsavex.hunter.login.request;

import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.hunter.login.vo.AccountVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Logs in (or registers) with a mobile number and the SMS captcha sent to it; respData is the
 * account.
 */
public class LoginByCaptchaRequest extends ITypeableRequestDefiner<AccountVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zz/transfer/loginByCaptcha";
    }

    private LoginByCaptchaRequest put(String key, String value) {
        if (entity != null) {
            entity.addBody(key, value);
        }
        return this;
    }

    public LoginByCaptchaRequest setType(String type) {
        return put("type", type);
    }

    public LoginByCaptchaRequest setCaptchaId(String captchaId) {
        return put("captchaId", captchaId);
    }

    public LoginByCaptchaRequest setCaptchaType(String captchaType) {
        return put("captchaType", captchaType);
    }

    public LoginByCaptchaRequest setCaptcha(String captcha) {
        return put("captcha", captcha);
    }

    public LoginByCaptchaRequest setMobile(String mobile) {
        return put("mobile", mobile);
    }
}
