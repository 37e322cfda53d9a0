// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

/** Every request stays local: no push id is ever handed out. */
public class PushManager {
    public static boolean isBrandMeizu() {
        return MzSystemUtils.isBrandMeizu(null);
    }

    public static String getPushId(Context context) {
        return null;
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }

    public static void checkSubScribeAlias(Context context, String appId, String appKey, String pushId) {
    }

    public static void subScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
    }

    public static void unSubScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
    }
}
