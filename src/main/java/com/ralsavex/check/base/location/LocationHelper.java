package com.ralsavex.check.base.location;

import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.check.base.location.event.LocationEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;

/**
 * Asks LocationProvider for the current location and posts the answer as a LocationEvent that
 * carries the caller's request code.
 */
public final class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    /** The last location this helper delivered, null until one arrives. */
    public static LocationVo lastGetLocationVo;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** Exactly one LocationEvent with requestCode is posted: located, or failed with no location. */
    public void requestLocation(final int requestCode) {
        LocationProvider.getInstance().requestLocation(new LocationProvider.LocationErrorCallback() {
            private LocationVo found;

            @Override
            public void onLocation(LocationVo location) {
                found = location;
                lastGetLocationVo = location;
            }

            @Override
            public void onError() {
                EventBusHelper.post(new LocationEvent(requestCode, LocationEvent.CODE_FAILED, null));
            }

            @Override
            public void onCompleted() {
                EventBusHelper.post(found != null
                        ? new LocationEvent(requestCode, LocationEvent.CODE_LOCATED, found)
                        : new LocationEvent(requestCode, LocationEvent.CODE_FAILED, null));
            }
        });
    }
}
