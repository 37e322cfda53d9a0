// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

import android.graphics.Bitmap;

/** Look of the checkout page's title bar. */
public class MSEPayNavigationBar {
    private Bitmap icon;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
