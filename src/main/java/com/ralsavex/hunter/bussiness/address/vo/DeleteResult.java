package com.ralsavex.hunter.bussiness.address.vo;

import androidx.annotation.Keep;

/**
 * Answer to deleting an address: state "0" is success.
 */
@Keep
public class DeleteResult {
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
