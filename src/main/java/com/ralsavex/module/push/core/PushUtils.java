/*
 * Collects helper routines for the push module: a private SharedPreferences file named
 * "zz_push_config" that every get/put config method reads or writes, an alias cached from that
 * file, and device facts for a snapshot map. collectDeviceInfo is the main path: it fills a map
 * from Build fields, the ROM name, the app version, the last stored channel, the active network
 * and /proc/cpuinfo. Each method first offers its call to Robust's PatchProxy, and when a loaded
 * patch reports isSupported, the patch's result is returned instead of running the body below.
 */
package com.ralsavex.module.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.brand.RomBrandDetector;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

public class PushUtils {
    /**
     * Field Robust consults when routing this class's method calls to a loaded patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The push channel bits set by PushManager.applyPushChannel. The default 1024 * 1024 * 256 is
     * 0x10000000, the mob channel bit.
     */
    public static volatile int channelFlags = 1024 * 1024 * 256;

    /**
     * Callers of await() on this latch block until countDown() has been called eight times, and
     * the count cannot be reset afterwards.
     */
    public static final CountDownLatch readyLatch = new CountDownLatch(8);

    /**
     * url encode统一入口
     */
    public static String urlEncode(@Nullable String value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 29439, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Null or empty input is returned unchanged, so a null Build field yields null rather than
        // an exception.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String result = value;
        try {
            // Uses UTF-8 form encoding, so "Redmi Note 8" becomes "Redmi+Note+8"; if encoding
            // throws, the raw value is returned.
            result = URLEncoder.encode(value, "UTF-8");
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * Scans /proc/cpuinfo line by line and returns the text after the first colon of the first
     * line whose key contains "model name" or "Processor", untrimmed: "Processor\t: AArch64
     * Processor rev 4" gives " AArch64 Processor rev 4". The match is case-sensitive, so a line
     * such as "processor\t: 0" is skipped. Reaching end of file returns an empty string.
     */
    private String readCpuModel() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29427, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RandomAccessFile cpuInfo;
        cpuInfo = new RandomAccessFile("/proc/cpuinfo", "r");
        String[] cpuAbilityArr;
        while (true) {
            String cpuLine = cpuInfo.readLine();
            if (cpuLine == null) {
                cpuInfo.close();
                return "";
            }
            // Only the text before the first colon is tested, and only the piece between the first
            // and second colon is returned.
            cpuAbilityArr = cpuLine.split(":");
            if (cpuAbilityArr[0].contains("model name") || cpuAbilityArr[0].contains("Processor")) {
                break;
            }
        }
        cpuInfo.close();
        return cpuAbilityArr[1];
    }

    /**
     * Alias shared across calls and threads; volatile so a value stored by one thread is seen by
     * the others.
     */
    private static volatile String cachedAlias;

    @Nullable
    public static String getAlias(@NonNull Context context) {
        String alias;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29438, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a non-empty alias stays cached. While the stored alias is null or empty, every call
        // reads the preferences again, so a later putConfigString with key "alias" is picked up.
        // Once a value is cached, this method returns it and no longer reads the file.
        if (TextUtils.isEmpty(cachedAlias)) {
            alias = getConfigString(context, "alias", null);
            cachedAlias = alias;
        } else {
            alias = cachedAlias;
        }
        return alias;
    }

    /**
     * Reads an int from zz_push_config. A null context or empty key is logged and gives defValue.
     * A key stored with another type makes getInt throw ClassCastException.
     */
    public static int getConfigInt(Context context, String key, int defValue) {
        int value = defValue;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, 29436, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (!result.isSupported) {
            if (context != null && !TextUtils.isEmpty(key)) {
                value = context.getSharedPreferences("zz_push_config", Context.MODE_PRIVATE).getInt(key, defValue);
                return value;
            }
            Logger.v(PushDebugLog.tag + "context or key is null");
            return value;
        }
        return (Integer) result.result;
    }

    /**
     * Returns the int stored under "push_channel_last_v1" as a decimal string: a stored 5 gives
     * "5" and a missing key gives "0". If the read throws, the stack trace is printed and "0" is
     * returned.
     */
    private String getLastChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29426, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String lastChannels = "0";
        try {
            lastChannels = "" + getConfigInt(context, "push_channel_last_v1", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastChannels;
    }

    public static String getOsName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29430, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return RomBrandDetector.getInstance().getOs();
    }

    /**
     * Same file as the get/put config methods, for callers that need the SharedPreferences object
     * itself; unlike them, it does not check context for null.
     */
    public static SharedPreferences getConfigPrefs(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29437, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences("zz_push_config", Context.MODE_PRIVATE);
    }

    /**
     * String counterpart of getConfigInt. defValue may be null, which is what getAlias passes when
     * no alias is stored.
     */
    public static String getConfigString(Context context, String key, @Nullable String defValue) {
        String value = defValue;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 29434, new Class[]{Context.class, String.class, String.class}, String.class);
        if (!result.isSupported) {
            if (context != null && !TextUtils.isEmpty(key)) {
                value = context.getSharedPreferences("zz_push_config", Context.MODE_PRIVATE).getString(key, defValue);
                return value;
            }
            Logger.v(PushDebugLog.tag + "context or key is null");
            return value;
        }
        return (String) result.result;
    }

    /**
     * Returns the running package's versionName; any failure in the lookup gives an empty string.
     */
    public static String getAppVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29429, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * Adds net_type and net_operator only for a connected or connecting mobile or Wi-Fi network;
     * with no active network or any other type, the map is left untouched. Mobile gives type and
     * subtype joined by '|', such as "MOBILE|LTE", while Wi-Fi gives just "WIFI". net_operator
     * comes from getExtraInfo() and may be null.
     */
    private void putNetworkInfo(Context context, Map<String, String> snapShot) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, snapShot}, this, changeQuickRedirect, false, 29428, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    snapShot.put("net_type", netInfo.getTypeName() + "|" + netInfo.getSubtypeName());
                    snapShot.put("net_operator", netInfo.getExtraInfo());
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    snapShot.put("net_type", netInfo.getTypeName());
                    snapShot.put("net_operator", netInfo.getExtraInfo());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getConfigInt already sees the value. A null context or empty key is only logged.
     */
    public static void putConfigInt(Context context, String key, int value) {
        if (!PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 29435, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (context != null && !TextUtils.isEmpty(key)) {
                context.getSharedPreferences("zz_push_config", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
                return;
            }
            Logger.v(PushDebugLog.tag + "context or key is null");
        }
    }

    /**
     * Same rules as putConfigInt; passing a null value removes the key, since SharedPreferences
     * treats putString with null as a remove.
     */
    public static void putConfigString(Context context, String key, @Nullable String value) {
        if (!PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 29432, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (context != null && !TextUtils.isEmpty(key)) {
                context.getSharedPreferences("zz_push_config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
                return;
            }
            Logger.v(PushDebugLog.tag + "context or key is null");
        }
    }

    /**
     * Always returns a map, though it may be partial. All steps share one try, so an exception
     * stops filling at that step and keeps the entries already added; an IOException from
     * /proc/cpuinfo leaves everything except cpu_type. token is added only when non-empty, and
     * only brand and model are URL-encoded.
     */
    @NonNull
    public Map<String, String> collectDeviceInfo(Context context, String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, token}, this, changeQuickRedirect, false, 29425, new Class[]{Context.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(token)) {
                hashMap.put("token", token);
            }
            hashMap.put("brand", urlEncode(Build.BRAND));
            hashMap.put("model", urlEncode(Build.MODEL));
            hashMap.put("osName", getOsName());
            hashMap.put("osVersion", Build.VERSION.RELEASE);
            hashMap.put("appVersion", getAppVersion(context));
            hashMap.put("lastChannels", getLastChannel(context));
            putNetworkInfo(context, hashMap);
            hashMap.put("cpu_type", readCpuModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
