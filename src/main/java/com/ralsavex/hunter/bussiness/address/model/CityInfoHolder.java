/*
 * CallbackMessage carrying one CityInfoVo, which is null until setCityInfo runs and is read back
 * unchanged through getCityInfo.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class CityInfoHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CityInfoVo cityInfo;

    public CityInfoVo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfoVo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
