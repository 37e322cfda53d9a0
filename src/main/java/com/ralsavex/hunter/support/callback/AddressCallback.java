package com.ralsavex.hunter.support.callback;

import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;

/**
 * Single-method callback that receives the chosen address as a HunterAddressVo.
 */
public interface AddressCallback {
    void onAddressSelected(HunterAddressVo addressVo);
}
