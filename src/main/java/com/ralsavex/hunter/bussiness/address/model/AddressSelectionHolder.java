package com.ralsavex.hunter.bussiness.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.address.AddressVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Event message pairing a search keyword with a chosen address. Either may be null if its setter
 * was not called.
 */
public class AddressSelectionHolder extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private AddressVo address;

    public String getKeyword() {
        return keyword;
    }

    public AddressVo getAddress() {
        return address;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAddress(AddressVo address) {
        this.address = address;
    }
}
