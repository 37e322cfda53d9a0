package com.ralsavex.hunter.module.floatwindow.request;

import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Confirms the user's authorization from the floating window; respData tells whether it is
 * authenticated.
 */
public class AuthRequest extends ITypeableRequestDefiner<Boolean> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/auth";
    }
}
