package com.ralsavex.hunter.bussiness.address.vo;

import androidx.annotation.Keep;

/**
 * Answer to adding an address: state "0" is success; id of the new address.
 */
@Keep
public class AddressIdResult {
    private String state;
    private String id;
    private String province;

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }
}
