// Stand-in for the Tencent location SDK (the registry serves only 7.2.x, which lacks the privacy switch the code calls): update callbacks.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
