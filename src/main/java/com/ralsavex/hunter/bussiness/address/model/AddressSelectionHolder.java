/*
 * CallbackMessage that carries a HunterAddressVo together with a keyword string. Both fields start
 * null and are filled only through their setters, and the getters return them as stored.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class AddressSelectionHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private HunterAddressVo address;

    public String getKeyword() {
        return keyword;
    }

    public HunterAddressVo getAddress() {
        return address;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAddress(HunterAddressVo address) {
        this.address = address;
    }
}
