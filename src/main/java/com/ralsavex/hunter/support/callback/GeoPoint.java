/*
 * Read-only contract for a geographic point as latitude and longitude doubles.
 */
package com.ralsavex.hunter.support.callback;

public interface GeoPoint {
    double getLatitude();
    double getLongitude();
}
