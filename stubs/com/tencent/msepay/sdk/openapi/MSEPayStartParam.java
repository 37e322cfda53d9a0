// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

public class MSEPayStartParam {
    public final String checkoutUrl;
    public final MSEPayNavigationBar navigationBar;

    public MSEPayStartParam(String checkoutUrl) {
        this(checkoutUrl, null);
    }

    public MSEPayStartParam(String checkoutUrl, MSEPayNavigationBar navigationBar) {
        this.checkoutUrl = checkoutUrl;
        this.navigationBar = navigationBar;
    }
}
