// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.util;

import android.util.Log;

public class MSEPayLog {
    /** Logs the parts joined into one line. */
    public static void i(String tag, String... parts) {
        Log.i(tag, String.join("", parts));
    }
}
