// Stand-in for the Tencent MSEPay SDK (not served by any registry here): no checkout page opens; every payment ends as cancelled, not paid.
package com.tencent.msepay.sdk.activity;

import android.app.Activity;

/** Base of the app's WeChat callback screen (the SDK's own handling is not needed here). */
public class WXCallbackBaseActivity extends Activity {
}
