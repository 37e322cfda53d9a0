// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

public interface IMSEPayAPI {
    void start(MSEPayStartParam param, MSEPayResultCallback callback);
}
