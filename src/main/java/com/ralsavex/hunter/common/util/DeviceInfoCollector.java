/*
 * Takes a one-off snapshot of device state and sends it as a single trace event. reportDeviceInfo
 * builds two cold Observables. One waits for a battery broadcast. The other reads settings,
 * telephony, build, memory and storage values through the private helpers below. Each runs on an
 * IO thread with a nine-second timeout, and their maps are zipped into one map that goes to
 * LegoTracer. A source that fails or times out emits null instead of an error, so the other
 * source's data is still reported. Most methods first ask PatchProxy whether a registered
 * replacement handles the call, and return its result when isSupported is set.
 */
package com.ralsavex.hunter.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.brand.RomBrandDetector;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.service.PowerConnectionReceiver;
import com.ralsavex.hunter.support.util.DeviceUtils;

import app.util2.ResourceUtils;
import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 采集设备相关动态信息并处理
 */
public class DeviceInfoCollector {
    /**
     * Static hook passed to each PatchProxy.proxy call made by this class's own methods; the
     * anonymous classes below carry their own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns at once; the collection and the trace both happen later on IO threads, so the
     * context must stay usable until the receiver is unregistered and the reads finish.
     */
    public void reportDeviceInfo(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10516, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        //兜底，不能没结果
        final Func1<Throwable, Map<String, String>> defaultMap = new Func1<Throwable, Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Map<String, String> call(Throwable throwable) {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
                // Returning null rather than throwing lets a source that timed out or failed still
                // emit one item, so zip can combine it; the merge below skips a null map.
                return null;
            }
        };

        // Battery source: registers a receiver for ACTION_BATTERY_CHANGED and emits one map from
        // the first callback. That broadcast is sticky, so registering normally delivers the
        // current state at once. If nothing arrives within nine seconds, the timeout turns into a
        // null map through defaultMap.
        final Observable<Map<String, String>> powerInfo = Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(final Subscriber<? super Map<String, String>> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 10533, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Logger.log("1--->" + Thread.currentThread().getName());
                IntentFilter ifilter = new IntentFilter();
                ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // A new receiver is made for each subscription, so each call to reportDeviceInfo
                // registers and unregisters its own instance.
                final PowerConnectionReceiver powerConnectionReceiver = new PowerConnectionReceiver();
                powerConnectionReceiver.setListener(new PowerConnectionReceiver.BatteryStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBatteryChanged(int plugged, int percent, boolean isCharging) {
                        if (PatchProxy.proxy(new Object[]{new Integer(plugged), new Integer(percent), new Byte(isCharging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10535, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unregistering comes before the subscriber check so the receiver is
                        // removed even when nobody is listening any more, and only the first
                        // battery update is used. Clearing the listener drops the receiver's
                        // reference to this subscriber.
                        context.unregisterReceiver(powerConnectionReceiver);
                        powerConnectionReceiver.setListener(null);

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // pwr stays 0 when percent is 0, which avoids a division by zero.
                        // Otherwise it is plugged times 100 divided by percent in integer
                        // arithmetic, e.g. plugged 1 and percent 50 gives 2.
                        int pwr = 0;
                        if (percent != 0) {
                            pwr = (plugged * 100) / percent;
                        }
                        Logger.log("pwr = " + pwr);
                        Map<String, String> powerMap = new HashMap<>();
                        powerMap.put("pwr", String.valueOf(pwr));
                        powerMap.put("isCharging", isCharging ? "1" : "0");
                        // Completing right after the single onNext lets zip finish once the device
                        // source has also emitted.
                        subscriber.onNext(powerMap);
                        subscriber.onCompleted();
                    }
                });
                // This runs on the IO thread picked by subscribeOn; the same context registers
                // here and unregisters in the callback.
                context.registerReceiver(powerConnectionReceiver, ifilter);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).timeout(9, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).onErrorReturn(defaultMap);
        // Device source: reads every value synchronously in one call and emits a single map.
        // String lookups that return null or empty are left out, while flag keys are always
        // written as "1" or "0".
        final Observable<Map<String, String>> baseInfo = Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 10536, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Skips all reads if the subscriber is already gone before work starts.
                if (subscriber.isUnsubscribed()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Logger.log("3--->" + Thread.currentThread().getName());
                Map<String, String> deviceInfoMap = new HashMap<>();
                deviceInfoMap.put("rr", RomBrandDetector.getInstance().getOs());
                // The adb, root, xposed, airplane and notify flags each become "1" or "0"; see the
                // helpers below for how a failed read is treated.
                deviceInfoMap.put("adb", isAdbEnabled(context) ? "1" : "0");
                deviceInfoMap.put("root", PrivacyManager.getInformation().getRootChecker().isDeviceRooted() ? "1" : "0");
                String cpuAbi = getCpuAbis();
                if (!TextUtils.isEmpty(cpuAbi)) {
                    deviceInfoMap.put("cpu", cpuAbi);
                }
                deviceInfoMap.put("cpucore", String.valueOf(getCpuCoreCount()));
                String basebandVersion = getBasebandVersion();
                if (!TextUtils.isEmpty(basebandVersion)) {
                    deviceInfoMap.put("baseband", basebandVersion);
                }
                String simInfo = getSimInfo(context);
                if (!TextUtils.isEmpty(simInfo)) {
                    deviceInfoMap.put("sim", simInfo);
                }
                appendExtraInfo(context, deviceInfoMap);
                String networkType = getNetworkType(context);
                if (!TextUtils.isEmpty(networkType)) {
                    // The result of getNetworkType is stored under the key vendor, e.g. "WIFI" or
                    // "LTE".
                    deviceInfoMap.put("vendor", networkType);
                }
                deviceInfoMap.put("xposed", PrivacyManager.getInformation().getRootChecker().isXposedInstalled() ? "1" : "0");
                deviceInfoMap.put("airplane", isAirplaneModeOn(context) ? "1" : "0");
                ApplicationInfo ai = context.getApplicationInfo();
                // dir is added only when the application info is available.
                if (ai != null) {
                    deviceInfoMap.put("dir", ai.dataDir);
                }
                ActivityManager.MemoryInfo mi = WebCookieUtils.getMemoryInfo();
                // -1 marks memory info that could not be read. Otherwise the values are the total
                // and available bytes from ActivityManager.MemoryInfo.
                deviceInfoMap.put("mem", Long.toString(mi == null ? -1 : mi.totalMem));
                deviceInfoMap.put("freeMem", Long.toString(mi == null ? -1 : mi.availMem));
                Pair<Long, Long> diskInfo = DeviceUtils.getStorageInfo();
                // The pair is used without a null check; its first value goes under disk and its
                // second under freeDisk.
                deviceInfoMap.put("disk", Long.toString(diskInfo.first));
                deviceInfoMap.put("freeDisk", Long.toString(diskInfo.second));
                deviceInfoMap.put("notify", ResourceUtils.areNotificationsEnabled() ? "1" : "0");
                deviceInfoMap.put("bootTime", Long.toString(PrivacyManager.getInformation().getUptimeProvider().getElapsedRealtime()));
                // Build.FINGERPRINT and the incremental build string come straight from the
                // platform constants.
                deviceInfoMap.put("fingerprint", Build.FINGERPRINT);
                deviceInfoMap.put("incremental", Build.VERSION.INCREMENTAL);
                // Emits exactly one map and then completes, matching the single item zip needs
                // from this side.
                subscriber.onNext(deviceInfoMap);
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).timeout(9, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).onErrorReturn(defaultMap);

        // 合并电量信息和设备基础信息
        Observable.zip(powerInfo, baseInfo, new Func2<Map<String, String>, Map<String, String>, Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Map<String, String> call(Map<String, String> powerInfo, Map<String, String> basicInfo) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{powerInfo, basicInfo}, this, changeQuickRedirect, false, 10542, new Class[]{Map.class, Map.class}, Map.class);
                if (result.isSupported) {
                    Map<String, String> patched = (Map<String, String>) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patched;
                }
                // Power entries go in first and base entries second, so on a shared key the base
                // value wins. A null side adds nothing, and when both sides are null the result is
                // an empty map that is still traced.
                Map<String, String> merged = new HashMap<>();
                if (powerInfo != null) {
                    merged.putAll(powerInfo);
                }
                if (basicInfo != null) {
                    merged.putAll(basicInfo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return merged;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                // Completion is only logged; the trace has already been sent in onNext.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10538, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log("4-1--->" + Thread.currentThread().getName());
                Logger.log("completed");
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10539, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors that reach here are only logged; timeouts and failures in either source
                // have already become null maps.
                Logger.log(e.toString());
            }

            @Override
            public void onNext(Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 10540, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each merged map is sent as one trace with fixed page and action names. Both
                // sources emit a single item, so this runs at most once per reportDeviceInfo call.
                LegoTracer.traceWithExtras("spaPage", "spaAction", map);
            }
        });
    }

    private void appendExtraInfo(Context context, @NonNull Map<String, String> deviceInfoMap) {

    }

    /**
     * Returns the gathered SIM and telephony fields as a JSON string built by UtilsRegistry.JSON,
     * or null when nothing was gathered.
     */
    @SuppressLint("MissingPermission")
    private String getSimInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10521, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String simInfo = null;
        Map<String, String> simMap = null;
        // The map is created before the reads so that values already gathered survive when a later
        // call throws, e.g. a SecurityException without phone-state permission. The Throwable is
        // swallowed.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simMap = new HashMap<>();
            if (tm != null) {
                String phoneNumber = tm.getLine1Number();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    simMap.put("tel", phoneNumber);
                }
                String simSerial = tm.getSimSerialNumber();
                if (!TextUtils.isEmpty(simSerial)) {
                    simMap.put("simSerial", simSerial);
                }
                String mobileCountryCode = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(mobileCountryCode)) {
                    simMap.put("mobileCountryCode", mobileCountryCode);
                }
                String operatorName = tm.getNetworkOperatorName();
                if (!TextUtils.isEmpty(operatorName)) {
                    simMap.put("operatorName", operatorName);
                }
                // A phone type not matched below stays UNKNOWN. phoneType and networkRoaming are
                // always added once tm is non-null, so the map is then non-empty unless an earlier
                // read threw.
                String phoneType = "UNKNOWN";
                switch (tm.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        phoneType = "CDMA";
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        phoneType = "GSM";
                        break;
                    case TelephonyManager.PHONE_TYPE_NONE:
                        phoneType = "NONE";
                        break;
                    case TelephonyManager.PHONE_TYPE_SIP:
                        phoneType = "SIP";
                        break;
                }
                simMap.put("phoneType", phoneType);
                simMap.put("networkRoaming", tm.isNetworkRoaming() ? "1" : "0");
                String simOperator = tm.getSimOperatorName();
                if (!TextUtils.isEmpty(simOperator)) {
                    simMap.put("spn", simOperator);
                }
            }
        } catch (Throwable e) {
        }
        // simMap is still null only if getSystemService threw. A null or empty map yields a null
        // result, which reportDeviceInfo leaves out of its map.
        if (simMap != null && simMap.size() > 0) {
            simInfo = UtilsRegistry.JSON.toJson(simMap);
        }
        return simInfo;
    }

    /**
     * 判断是否允许adb测试
     */
    private boolean isAdbEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10517, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A stored value above 0 counts as enabled. A missing setting defaults to 0, and any
        // exception gives false.
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取cpu支持的abi
     */
    private String getCpuAbis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10518, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] cpus;
        // From Lollipop on, the full ordered ABI list is used; earlier releases expose only the
        // primary and secondary ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cpus = Build.SUPPORTED_ABIS;
        } else {
            cpus = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder builder = new StringBuilder();
        int N = cpus == null ? 0 : cpus.length;
        // Joins the entries with a | separator, e.g. {arm64-v8a, armeabi-v7a} becomes
        // arm64-v8a|armeabi-v7a. A null or empty array gives an empty string, which the caller
        // skips.
        for (int i = 0; i < N; i++) {
            if (builder.length() > 0) {
                builder.append("|");
                builder.append(cpus[i]);
            } else {
                builder.append(cpus[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 获取cpu核心数
     */
    private int getCpuCoreCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10519, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Counts entries in the sysfs cpu directory whose lowercased name is cpu followed by
            // digits, e.g. cpu0 to cpu7 gives 8. Names such as cpufreq or cpuidle do not match.
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File dir, String filename) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, filename}, this, changeQuickRedirect, false, 10544, new Class[]{File.class, String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (!TextUtils.isEmpty(filename) && Pattern.matches("cpu[0-9]+", filename.toLowerCase())) {
                        return true;
                    }
                    return false;
                }
            });
            // listFiles returns null when the directory cannot be read. The resulting
            // NullPointerException is caught, and the runtime's processor count is returned
            // instead.
            return files.length;
        } catch (Exception e) {

        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取baseband版本号
     */
    private static String getBasebandVersion() {
        // Static method, so the proxy gets a null target and the static flag set to true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10520, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String basebandVersion = null;
        try {
            // android.os.SystemProperties is hidden from the public SDK, so it is reached by
            // reflection. get(key, default) returns "no message" when gsm.version.baseband is
            // unset, and any reflection failure leaves null, which the caller skips.
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", String.class, String.class);
            Object value = m.invoke(invoker, "gsm.version.baseband", "no message");
            basebandVersion = (String) value;
        } catch (Exception e) {
        }
        return basebandVersion;
    }

    /**
     * 获取当前网络类型
     */
    private String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10522, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns WIFI, a cellular radio name, or MOBILE(n) for an unlisted code such as
            // MOBILE(20). It returns unknown when there is no active network, when the type is
            // neither Wi-Fi nor mobile, when TelephonyManager is missing or when a call throws.
            NetworkInfo activeNet = PrivacyManager.getInformation().getNetworkStateReader().getActiveNetworkInfo(context);
            if (activeNet == null) {
                return "unknown";
            }

            if (activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }

            if (activeNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    int networkType = tm.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT: {
                            return "1xRTT";
                        }
                        case TelephonyManager.NETWORK_TYPE_CDMA: {
                            return "CDMA";
                        }
                        case TelephonyManager.NETWORK_TYPE_EDGE: {
                            return "EDGE";
                        }
                        case TelephonyManager.NETWORK_TYPE_EHRPD: {
                            return "eHRPD";
                        }
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                            return "EVDO_0";
                        }
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                            return "EVDO_A";
                        }
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                            return "EVDO_B";
                        }
                        case TelephonyManager.NETWORK_TYPE_GPRS: {
                            return "GPRS";
                        }
                        case TelephonyManager.NETWORK_TYPE_HSDPA: {
                            return "HSDPA";
                        }
                        case TelephonyManager.NETWORK_TYPE_HSPA: {
                            return "HSPA";
                        }
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            return "HSPA+";
                        }
                        case TelephonyManager.NETWORK_TYPE_HSUPA: {
                            return "HSUPA";
                        }
                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                            return "iDen";
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE: {
                            return "LTE";
                        }
                        // Raw codes 19 and 18 are matched as plain numbers and reported as LTE_CA
                        // and IWLAN.
                        case 19: {
                            return "LTE_CA";
                        }
                        case TelephonyManager.NETWORK_TYPE_UMTS: {
                            return "UMTS";
                        }
                        case TelephonyManager.NETWORK_TYPE_GSM: {
                            return "GSM";
                        }
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                            return "TD_SCDMA";
                        }
                        case 18: {
                            return "IWLAN";
                        }
                        default: {
                            return "MOBILE(" + networkType + ")";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "unknown";
    }

    private boolean isAirplaneModeOn(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10523, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a stored value of exactly 1 counts as on; a missing setting or a read failure
        // leaves 0 and gives false.
        int isAirplaneMode = 0;
        try {
            isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
        } catch (Exception e) {
        }
        return (isAirplaneMode == 1);
    }
}
