// Stand-in for the Tencent location SDK (the registry serves only 7.2.x, which lacks the privacy switch the code calls): a fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();
}
