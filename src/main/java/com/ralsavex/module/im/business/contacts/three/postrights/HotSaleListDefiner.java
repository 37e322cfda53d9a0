package com.ralsavex.module.im.business.contacts.three.postrights;

import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleListInfo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

/**
 * Loads the message centre's hot-sale list; its rows lead to the checkPostRights request.
 */
public class HotSaleListDefiner extends ITypeableRequestDefiner<HotSaleListInfo> {

    @Override
    public String url() {
        return AppConfig.imBaseUrl + "ypofflinemart/getHotSaleList";
    }
}
