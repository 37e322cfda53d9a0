/*
 * Registers the app with Meizu's Flyme push service, but only on Meizu devices. Credentials come
 * from manifest meta-data or from static fields cached by an earlier register call, and
 * FlymePushReceiver reads them through getAppCredentials as well. With no push id yet it
 * registers; with one, it registers again at most once a day and otherwise only re-checks the
 * alias subscription, recording the push id in prefs. Results arrive later through the receiver
 * callbacks.
 */
package com.dortefen.ralsavex.push.flyme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.dortefen.ralsavex.push.core.PushClient;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.PushRegistration;

public class FlymePushClient implements PushClient {

    private static String appId;
    private static String appKey;

    /**
     * Returned as a non-null marker that registration was started; register returns null instead
     * when it does nothing.
     */
    private final PushRegistration result = new PushRegistration() {
    };

    @SuppressWarnings("WeakerAccess")
    @NonNull
    static String[] getAppCredentials(Context context) {
        // Any exception leaves empty strings in the slots not yet filled, and the array is still
        // returned.
        String[] result = {"", ""};
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // The id meta-data is read as an int and turned into text, so a missing entry
                // gives "0" rather than an empty string.
                result[0] = appInfo.metaData.getInt("FLYME_APP_ID") + "";
                result[1] = appInfo.metaData.getString("FLYME_APP_KEY");
            } else {
                result[0] = appId;
                result[1] = appKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.logError("flyme_get_meta_data", e);
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public PushRegistration register(Context context, String appName, String appVersion, Bundle config) {
        if (null == context) return null;
        if (!MzSystemUtils.isBrandMeizu(context)) return null;

        String[] strValues = getAppCredentials(context);
        String appId = strValues[0];
        String appKey = strValues[1];
        PushLog.logDebug("validation_push", "FLYME_APP_ID: " + appId + " , FLYME_APP_KEY: " + appKey);
        String pushId = PushManager.getPushId(context);
        if (TextUtils.isEmpty(pushId)) {
            // 注册一次即可，后  默认会走else中的if
            PushManager.register(context, appId, appKey);
        } else {
            PushLog.logDebug(PushConfig.TAG, "flyme push id exist, pushId = " + pushId);
            //如果当天注册过就不在注册
            SharedPreferences preferences = PushPrefs.getPrefs(context);
            long lastRegTime = preferences.getLong("flyme_reg_last_time", 0L);
            // isToday compares with the device's current day, so the stored default of 0 on first
            // run counts as not today and forces a register.
            if (DateUtils.isToday(lastRegTime)) {
                PushManager.checkSubScribeAlias(context, appId, appKey, pushId);
            } else {
                PushManager.register(context, appId, appKey);
                preferences.edit().putLong("flyme_reg_last_time", System.currentTimeMillis()).apply();
            }

            // Writes only when the push id differs from the stored one.
            if (!pushId.equals(preferences.getString("flyme_token", null))) {
                preferences.edit().putString("flyme_token", pushId).apply();
            }
        }
        // Cached even if empty; getAppCredentials rereads the meta-data whenever either cached
        // value is empty.
        FlymePushClient.appId = appId;
        FlymePushClient.appKey = appKey;
        PushLog.logInfo("reflect register flyme , id =" + appId + " , key = " + appKey);
        return result;
    }
}
