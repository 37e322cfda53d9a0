// Stand-in for the Tencent location SDK (the registry serves only 7.2.x, which lacks the privacy switch the code calls): a request.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
