// Stand-in for the Tencent location SDK (the registry serves only 7.2.x, which lacks the privacy switch the code calls).
// A device service: a request answers the device's last known fix (its GPS or network provider, as the system's
// location service has it); with no fix it ends with an error callback; without the user's privacy agreement requests
// are refused.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static volatile boolean userAgreed;
    private static TencentLocationManager instance;
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setUserAgreePrivacy(boolean agreed) {
        userAgreed = agreed;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** Returns 0 once the request is taken, 1 when privacy was not agreed. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        if (!userAgreed) {
            return 1;
        }
        final Location fix = lastKnown();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (fix == null) {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no fix on this device");
                    return;
                }
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return fix.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return fix.getLongitude();
                    }
                }, TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    /** The system's last fix, GPS first; null without one or without the location permission. */
    private Location lastKnown() {
        LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (system == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = system.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return null;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
