/*
 * CallbackMessage wrapping a single HunterAddressVo. The field is null until setHunterAddress
 * runs, and getHunterAddress returns the same object that was set.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class HunterAddressHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private HunterAddressVo hunterAddress;

    public HunterAddressVo getHunterAddress() {
        return hunterAddress;
    }

    public void setHunterAddress(HunterAddressVo hunterAddress) {
        this.hunterAddress = hunterAddress;
    }
}
