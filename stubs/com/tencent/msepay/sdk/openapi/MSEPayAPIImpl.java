// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.openapi;

import android.content.Context;
import java.util.HashMap;

/** The checkout cannot be shown here, so each start() ends as cancelled. */
public class MSEPayAPIImpl implements IMSEPayAPI {
    /** The WeChat app id of the last API made. */
    public static String appId;

    MSEPayAPIImpl(Context context, String wechatAppId) {
        appId = wechatAppId;
    }

    @Override
    public void start(MSEPayStartParam param, MSEPayResultCallback callback) {
        HashMap<String, String> result = new HashMap<>();
        result.put("errMsg", "cancelled");
        callback.onReceiveResult(-2, result);
    }
}
