// Stand-in for the HeyTap (OPPO) push SDK (not served by any registry here): nothing is registered remotely.
package com.heytap.msp.push;

import android.content.Context;
import com.heytap.msp.push.callback.ICallBackResultService;

/** There is no HeyTap push service here: isSupportPush() is false and nothing is registered. */
public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    /** Would ask the service to repeat onRegister; no service answers here. */
    public static void getRegister() {
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}
