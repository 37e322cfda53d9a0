package com.ralsavex.check.base.location.event;

import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.check.base.event.BaseEvent;

/**
 * Result of a location request: the request code the requester passed, a result code and the
 * location, which is null when none could be had.
 */
public class LocationEvent extends BaseEvent {

    /** A location was found. */
    public static final long CODE_LOCATED = 1000L;
    /** The request failed or timed out. */
    public static final long CODE_FAILED = 1001L;

    private final int requestCode;
    private final long code;
    private final LocationVo location;

    public LocationEvent(int requestCode, long code, LocationVo location) {
        this.requestCode = requestCode;
        this.code = code;
        this.location = location;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public long getCode() {
        return code;
    }

    public LocationVo getLocation() {
        return location;
    }
}
