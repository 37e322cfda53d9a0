package com.ralsavex.hunter.bussiness.address.event;

import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;

/**
 * The city chosen for a web page.
 */
public class CityInfoEvent {
    private CityInfoVo cityInfo;

    public CityInfoEvent() {
    }

    public CityInfoEvent(CityInfoVo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfoVo getCityInfo() { return cityInfo; }
    public void setCityInfo(CityInfoVo cityInfo) { this.cityInfo = cityInfo; }
}
