package com.ralsavex.hunter.module.floatwindow.request;

import com.ralsavex.hunter.bussiness.floatball.vo.LiveFloatingWindowVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Fetches the content of the live floating window.
 */
public class FloatingWindowRequest extends ITypeableRequestDefiner<LiveFloatingWindowVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getFloatingWindow";
    }
}
