/*
 * CallbackMessage wrapping one LocationAddressVo, which is null until setLocationAddress runs.
 * getLocationAddress hands back the stored object without copying or checking it.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.address.vo.LocationAddressVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class LocationAddressHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LocationAddressVo locationAddress;

    public LocationAddressVo getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(LocationAddressVo locationAddress) {
        this.locationAddress = locationAddress;
    }
}
