/*
 * CallbackMessage carrying a list of CityInfo rows. The constructor replaces the default empty
 * list with the caller's own list, not a copy.
 */
package com.ralsavex.hunter.bussiness.address.model;

import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

import java.util.ArrayList;

public class CityInfoListHolder extends CallbackMessage {

    public ArrayList<CityInfo> cityInfos = new ArrayList<>();

    public CityInfoListHolder(ArrayList<CityInfo> cityInfos) {
        this.cityInfos = cityInfos;
    }
}
