// Stand-in for the Tencent location SDK (the registry serves only 7.2.x, which lacks the privacy switch the code calls).
// A device service: this JVM has no positioning, so every request ends with an error callback; without the user's
// privacy agreement requests are refused.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static volatile boolean userAgreed;
    private static TencentLocationManager instance;

    public static void setUserAgreePrivacy(boolean agreed) {
        userAgreed = agreed;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0 once the request is taken, 1 when privacy was not agreed. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        if (!userAgreed) {
            return 1;
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no positioning on this device");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
