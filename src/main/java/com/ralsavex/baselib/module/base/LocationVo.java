package com.ralsavex.baselib.module.base;

import androidx.annotation.Keep;

/**
 * A position: latitude and longitude in degrees.
 */
@Keep
public class LocationVo implements java.io.Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LocationVo{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
