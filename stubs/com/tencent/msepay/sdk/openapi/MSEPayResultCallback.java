// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

import java.util.HashMap;

public interface MSEPayResultCallback {
    /** retCode 0 paid, -1 failed, -2 cancelled. */
    void onReceiveResult(int retCode, HashMap result);
}
