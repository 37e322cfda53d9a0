// Stand-in for the MobTech MobPush SDK (not served by any registry here): nothing is registered remotely.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
