/*
 * Carries a LocationVo and its long timestamp as a CallbackMessage, so a location result can be
 * passed wherever CallbackMessage objects are passed; both fields use plain accessors with no
 * checks.
 */
package com.ralsavex.hunter.support.location2;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class LocationRecord extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationVo location;

    /**
     * Stays 0 until setTimestamp is called; nothing here links it to when setLocation ran.
     */
    private long timestamp;

    public LocationVo getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLocation(LocationVo location) {
        this.location = location;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
