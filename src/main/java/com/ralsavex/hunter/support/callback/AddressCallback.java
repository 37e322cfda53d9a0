package com.ralsavex.hunter.support.callback;

import com.ralsavex.hunter.support.address.AddressVo;

/**
 * Single-method callback that receives the chosen address as an AddressVo.
 */
public interface AddressCallback {
    void onAddressSelected(AddressVo addressVo);
}
