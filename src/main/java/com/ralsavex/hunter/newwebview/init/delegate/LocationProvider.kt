/*
 * Feeds the web container the last cached latitude and longitude, in that order, without asking
 * for a new location fix.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.module.webview.container.delegate.LocationDelegate

class LocationProvider : LocationDelegate {
    override fun getLocation(): Array<Double?>? {
        // The fully qualified name is needed because this class has the same simple name,
        // LocationProvider.
        val latitude =
            com.ralsavex.hunter.support.location.LocationProvider.getInstance().cachedLatitude
        val longitude =
            com.ralsavex.hunter.support.location.LocationProvider.getInstance().cachedLongitude
        return arrayOf(latitude, longitude)
    }
}
