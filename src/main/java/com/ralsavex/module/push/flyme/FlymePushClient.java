/*
 * Registers the app with the Meizu push SDK on Meizu devices and hands back a PushInterface whose
 * methods forward alias, tag and on/off requests to PushManager. register first resolves the app
 * id and key through getMetaData, which reads the static cache or falls back to manifest
 * meta-data, then calls PushManager.register when there is no push id or the last registration was
 * not today. Otherwise it only re-checks the alias subscription. It saves the registration time
 * and push id in the config preferences and finally caches the id and key in static fields.
 * clientInterface reads those fields on every call, so register must run before any of its
 * methods.
 */
package com.ralsavex.module.push.flyme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushRegistrar;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushUtils;

@Keep
public class FlymePushClient implements PushRegistrar {
    /**
     * When a patch sets this field and PatchProxy reports the call as supported, each method in
     * this file returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 注册成功后缓存的魅族 appId 与 appKey
    private static String APP_ID;
    private static String APP_KEY;
    /**
     * get、set别名，关闭推送，打开推送/订阅
     */
    private final PushInterface clientInterface = new PushInterface() {
        // The anonymous class has its own redirect field, so its methods are checked against this
        // one rather than the outer class's field.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setAlias(Context context, String alias, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, alias, extraMsg}, this, changeQuickRedirect, false, 29479, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The push id is fetched from the SDK on each call, not from the flyme_token
            // preference that register writes.
            String pushId = PushManager.getPushId(context);
            PushManager.subScribeAlias(context, APP_ID, APP_KEY, pushId, alias);
            Logger.logFormat(PushDebugLog.tag + "FLYME>> APP_ID= %s, APP_KEY = %s, pushId = %s, alias = %s", APP_ID, APP_KEY, pushId, alias);
        }

        @Override
        public void unsetAlias(Context context, String alias, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, alias, extraMsg}, this, changeQuickRedirect, false, 29480, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String pushId = PushManager.getPushId(context);
            PushManager.unSubScribeAlias(context, APP_ID, APP_KEY, pushId, alias);
            Logger.logFormat(PushDebugLog.tag + "FLYME>> APP_ID= %s, APP_KEY = %s, pushId = %s, alias = %s", APP_ID, APP_KEY, pushId, alias);
        }

        @Override
        public void setUserAccount(Context context, String userAccount, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, extraMsg}, this, changeQuickRedirect, false, 29481, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // No SDK call is made, so the only sign of failure is this log line.
            Logger.logMessage(PushDebugLog.tag + "FLYME>> flyme push not support setUserAccount, operator fail !!!");
        }

        @Override
        public void unsetUserAccount(Context context, String userAccount, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, extraMsg}, this, changeQuickRedirect, false, 29482, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.logMessage(PushDebugLog.tag + "FLYME>> flyme push not support unsetUserAccount, operator fail !!!");
        }

        @Override
        public void subscribe(Context context, String topic, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, topic, extraMsg}, this, changeQuickRedirect, false, 29483, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String pushId = PushManager.getPushId(context);
            PushManager.subScribeTags(context, APP_ID, APP_KEY, pushId, topic);
            Logger.logFormat(PushDebugLog.tag + "FLYME>> APP_ID= %s, APP_KEY = %s, pushId = %s, topic = %s", APP_ID, APP_KEY, pushId, topic);
        }

        @Override
        public void unSubscribe(Context context, String topic, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, topic, extraMsg}, this, changeQuickRedirect, false, 29484, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String pushId = PushManager.getPushId(context);
            PushManager.unSubScribeTags(context, APP_ID, APP_KEY, pushId, topic);
            Logger.logFormat(PushDebugLog.tag + "FLYME>> APP_ID = %s, APP_KEY = %s, pushId = %s, topic = %s", APP_ID, APP_KEY, pushId, topic);
        }

        @Override
        public void pausePush(Context context, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, extraMsg}, this, changeQuickRedirect, false, 29485, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Differs from resumePush only in the final boolean, which is false here to switch
            // push off.
            PushManager.switchPush(context, APP_ID, APP_KEY, PushManager.getPushId(context), 0, false);
        }

        @Override
        public void resumePush(Context context, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, extraMsg}, this, changeQuickRedirect, false, 29486, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushManager.switchPush(context, APP_ID, APP_KEY, PushManager.getPushId(context), 0, true);
        }

        @Override
        public void setAcceptTime(Context context, int sHour, int sMin, int eHour, int eMin, String extraMsg) {
            if (PatchProxy.proxy(new Object[]{context, new Integer(sHour), new Integer(sMin), new Integer(eHour), new Integer(eMin), extraMsg}, this, changeQuickRedirect, false, 29487, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Like the user-account methods this only logs, but through PushDebugLog.logInfo
            // rather than Logger.
            PushDebugLog.logInfo("FlymePushClient$clientInterface, flyme push not support setAcceptTime, operator fail !!!");
        }
    };

    /**
     * @return 魅族推送的 app_id、app_key，优先取内存缓存， 默认为空字符串
     */
    @NonNull
    static String[] getMetaData(Context mApplicationContext) {
        // The static method passes null as the target and true for the static flag to the proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mApplicationContext}, null, changeQuickRedirect, true, 29478, new Class[]{Context.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Starting with two entries means callers always get a two-element array, even when the
        // lookup below throws.
        final String[] metaData = new String[]{"", ""};
        try {
            ApplicationInfo ai = null;
            // The cache is used only when both values are set; if either is empty, both are read
            // again from the manifest.
            if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
                ai = mApplicationContext.getPackageManager().getApplicationInfo(mApplicationContext.getPackageName(), PackageManager.GET_META_DATA);
                // The id is stored as an integer and turned into text; a missing FLYME_APP_ID
                // yields "0" from Bundle.getInt's default, while a missing meta-data bundle throws
                // and leaves both entries as they were.
                metaData[0] = String.valueOf(ai.metaData.getInt("FLYME_APP_ID"));
                metaData[1] = ai.metaData.getString("FLYME_APP_KEY");
            } else {
                metaData[0] = APP_ID;
                metaData[1] = APP_KEY;
            }
        } catch (Exception e) {
            // A failed package lookup or missing meta-data is logged, and the array is returned
            // with whatever was filled in.
            PushLogger.logError("FLYME flyme_get_meta_data", e);
        }
        Logger.logFormat(PushDebugLog.tag + "FLYME 魅族 appId = %s，appKey = %s", metaData[0], metaData[1]);
        return metaData;
    }

    /**
     * 若是魅族推送，则返回 clientInterface，否则返回null。
     */
    @Override
    public PushInterface register(Context mApplicationContext, String providerId, String providerKey, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mApplicationContext, providerId, providerKey, bundle}, this, changeQuickRedirect, false, 29477, new Class[]{Context.class, String.class, String.class, Bundle.class}, PushInterface.class);
        if (result.isSupported) {
            return (PushInterface) result.result;
        }
        // The brand check runs only for a non-null context; on other brands null is returned and
        // nothing is registered or cached.
        if (null != mApplicationContext && !PushManager.isBrandMeizu()) return null;
        String[] metaData = getMetaData(mApplicationContext);
        String appId = metaData[0];
        String appKey = metaData[1];
        String pushId = PushManager.getPushId(mApplicationContext);
        Logger.traceFormat(PushDebugLog.tag + "FLYME>> FLYME_APP_ID = %s, FLYME_APP_KEY = %s, pushId = %s", appId, appKey, pushId);
        // An empty push id takes this path, which registers without writing flyme_reg_last_time.
        // Example: first launch registers here; a second launch the same day finds a push id but a
        // stored time of 0, so it registers again and saves the time; a third launch that day only
        // checks the alias.
        if (TextUtils.isEmpty(pushId)) {
            PushManager.register(mApplicationContext, appId, appKey);
        } else {
            SharedPreferences sp = PushUtils.getConfigPrefs(mApplicationContext);
            // The default of 0 is never today, so a missing timestamp always leads to a fresh
            // registration.
            long last = sp.getLong("flyme_reg_last_time", 0L);
            // isToday compares local calendar days, so a registration at 23:59 followed by a
            // launch at 00:01 counts as a new day.
            boolean isToday = DateUtils.isToday(last);
            if (isToday) {
                // 今天已注册过，只校验别名订阅
                PushManager.checkSubScribeAlias(mApplicationContext, appId, appKey, pushId);
            } else {
                PushManager.register(mApplicationContext, appId, appKey);
                sp.edit().putLong("flyme_reg_last_time", System.currentTimeMillis()).apply();
            }
            // nPushId is the value stored before this call; it is rewritten only when it differs
            // from the SDK's current push id, and the log below shows the old value.
            String nPushId = sp.getString("flyme_token", null);
            if (!pushId.equals(nPushId)) {
                sp.edit().putString("flyme_token", pushId).apply();
            }
            Logger.traceFormat(PushDebugLog.tag + "FLYME>> isToday = %s, nPushId = %s", isToday, nPushId);
        }

        // Cached only after the registration calls have been made; from here on getMetaData,
        // including the receiver's calls, returns these values without reading the manifest.
        APP_ID = appId;
        APP_KEY = appKey;
        // The same clientInterface instance is returned on every successful call.
        return clientInterface;
    }
}
