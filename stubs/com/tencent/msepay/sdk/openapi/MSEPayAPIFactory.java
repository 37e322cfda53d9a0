// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

import android.content.Context;

public class MSEPayAPIFactory {
    public static IMSEPayAPI createMSEPayAPI(Context context, String wechatAppId) {
        return new MSEPayAPIImpl(context, wechatAppId);
    }
}
