/*
 * Chooses which push channels to run and starts their clients. initialize stores the context and
 * config, fills missing ids from manifest meta-data, saves ids to preferences and can call
 * initServer. initServer gets a channel bit mask on a background thread, from the server or a
 * config filter, falling back to a brand-based default, then posts applyPushChannel to the main
 * thread. applyPushChannel clears tokens of disabled channels and loads each enabled client by
 * class name through registerClient. The alias, subscribe, pause and resume calls fan out to every
 * collected client under the class lock.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.module.privacy.policy.AuthState;
import com.ralsavex.module.privacy.policy.AuthStateListener;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;
import com.ralsavex.module.push.core.PushCallback;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushRegistrar;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.warningdialog.WarningDialogManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * <p>
 * <br> 推送管理器
 * <br>
 */
public class PushManager {
    /**
     * Robust redirect hook: when PatchProxy reports a supported redirect for a method's id, that
     * method returns the redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler on the main looper, used by initServer so applyPushChannel runs on the main thread
     * after the background request ends.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initialize; applyPushChannel returns early while it is null, and initServer only logs
     * that case before going on.
     */
    static Context appContext;
    /**
     * Config passed to initialize; loadMetaData may fill its empty id and key fields, and setAlias
     * overwrites its alias.
     */
    static PushConfig pushConfig;
    /**
     * Clients returned by successful registrations; the list is created in initialize, so every
     * fan-out method needs initialize to have run first.
     */
    private static List<PushInterface> pushInterfaces;
    /**
     * Channel bit mask; -1 means unresolved and makes applyPushChannel do nothing. It is written
     * on the background thread and read on the main thread after the handler post.
     */
    private static int pushChannelType = -1;
    /**
     * Exception from the last failed resolution, passed to applyPushChannel for its report and
     * cleared right after that call.
     */
    private static Exception lastException;

    // 获取默认推送渠道
    public static int getDefaultChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29388, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The last stored mask is reused unless it is zero or less or has bit 4096 set; in those
        // cases one bit is picked from the device brand.
        int lastPushChannel = PushUtils.getConfigInt(appContext, "push_channel_last_v1", 0);
        // Example: a stored 4097 gives 4097 & 4096 = 4096, so the brand path runs; a stored 257
        // skips it and is returned unchanged.
        if (lastPushChannel <= 0 || (lastPushChannel & 4096) > 0) {
            String brand = Build.BRAND;
            // Build.BRAND may be null; a null brand matches no case and falls to the else branch,
            // which gives bit 1.
            if (brand != null) {
                brand = brand.toLowerCase(Locale.ROOT);
            }
            // Each brand group maps to one channel bit that applyPushChannel reads: 1, 256,
            // 16777216, 1048576 or 65536, tied to the xm, hw, vivo, oppo and flyme token keys.
            if ("xiaomi".equals(brand) || "redmi".equals(brand)) {
                lastPushChannel = 1;
            } else if ("huawei".equals(brand) || "honor".equals(brand)) {
                lastPushChannel = 256;
            } else if ("vivo".equals(brand)) {
                lastPushChannel = 16777216;
            } else if ("oppo".equals(brand) || "realme".equals(brand) || "oneplus".equals(brand)) {
                lastPushChannel = 1048576;
            } else if ("meizu".equals(brand)) {
                lastPushChannel = 65536;
            } else {
                lastPushChannel = 1;
            }
            // Bit 268435456, the mob channel in applyPushChannel, is always added, so an
            // unrecognised brand yields 1 | 268435456 = 268435457.
            lastPushChannel |= 268435456;
        }
        Logger.info(PushDebugLog.tag + "getDefaultChannel = " + lastPushChannel);
        return lastPushChannel;
    }

    /**
     * 获取进程 name
     */
    @Nullable
    public static String getProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29387, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null context gives null; otherwise the name is built from the package name plus the
        // ":pushservice" suffix, without querying running processes.
        if (context == null) {
            return null;
        }
        return context.getPackageName() + ":pushservice";
    }

    /**
     * Turns a channel mask into running clients; initServer runs it on the main thread with the
     * mask it resolved.
     */
    private static void applyPushChannel(int type, Exception exception) {
        boolean xiaomiOn;
        boolean huaweiOn;
        boolean getuiOn;
        boolean flymeOn;
        boolean oppoOn;
        boolean vivoOn;
        boolean mobOn;
        boolean honorOn;
        if (PatchProxy.proxy(new Object[]{new Integer(type), exception}, null, changeQuickRedirect, true, 29376, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is done for the unresolved value -1 or before initialize has stored a context.
        if (type == -1 || appContext == null) {
            return;
        }
        // One editor collects every removal, so all tokens of disabled channels are dropped in the
        // single commit below.
        SharedPreferences.Editor edit = PushUtils.getConfigPrefs(appContext).edit();
        int channelCount = 0;
        // Each bit test either counts the channel as on or removes its current and last token
        // keys, so a channel switched off keeps no stale token.
        if ((type & 1) != 0) {
            // Assigned instead of incremented because this is the first test and channelCount is
            // still 0.
            channelCount = 1;
            xiaomiOn = true;
        } else {
            xiaomiOn = false;
            edit.remove("xm_token").remove("xm_token_last_v1");
        }
        if ((type & 256) != 0) {
            huaweiOn = true;
            channelCount++;
        } else {
            huaweiOn = false;
            edit.remove("hw_token").remove("hw_token_last_v1");
        }
        if ((type & 4096) != 0) {
            getuiOn = true;
            channelCount++;
        } else {
            getuiOn = false;
            edit.remove("gt_token").remove("gt_token_last_v1");
        }
        if ((65536 & type) != 0) {
            flymeOn = true;
            channelCount++;
        } else {
            flymeOn = false;
            edit.remove("flyme_token").remove("flyme_token_last_v1");
        }
        if ((1048576 & type) != 0) {
            oppoOn = true;
            channelCount++;
        } else {
            oppoOn = false;
            edit.remove("oppo_token").remove("oppo_token_last_v1");
        }
        if ((16777216 & type) != 0) {
            vivoOn = true;
            channelCount++;
        } else {
            vivoOn = false;
            edit.remove("vivo_token").remove("vivo_token_last_v1");
        }
        if ((268435456 & type) != 0) {
            mobOn = true;
            channelCount++;
        } else {
            mobOn = false;
            edit.remove("mob_token").remove("mob_token_last_v1");
        }
        if ((type & 2) != 0) {
            honorOn = true;
            channelCount++;
        } else {
            honorOn = false;
            edit.remove("honor_token").remove("honor_token_last_v1");
        }
        // commit writes synchronously and returns whether it succeeded; the result is only logged.
        boolean commit = edit.commit();
        Logger.v(PushDebugLog.tag + "xiaomi:" + xiaomiOn + ", flyme:" + flymeOn + ", getui:" + getuiOn + ", huawei:" + huaweiOn + ", vivo:" + vivoOn + ", oppo:" + oppoOn + ", mob:" + mobOn + ", honor:" + honorOn + "，resetTokens:" + commit);
        // When no known bit is set, the mob client is still started, but type itself stays
        // unchanged for the report, flags and upload. Example: type 8 matches none of the eight
        // bits, so channelCount stays 0.
        if (channelCount == 0) {
            Logger.v(PushDebugLog.tag + "channel is null , init default channel MOB");
            mobOn = true;
        }
        // Entries alternate name then value; a channel that is off sends a null value, and the raw
        // mask and exception text are sent too.
        PushLogger.reportEventPairs("getchannel", new String[]{"mi", xiaomiOn ? "1" : null, "flyme", flymeOn ? "1" : null, "gt", getuiOn ? "1" : null, "hw", huaweiOn ? "1" : null, "vivo", vivoOn ? "1" : null, "oppo", oppoOn ? "1" : null, "mob", mobOn ? "1" : null, "honor", honorOn ? "1" : null, "channel", type + "", "exception", String.valueOf(exception)});
        // The raw mask is stored, not the mob fallback above, before the token upload uses the
        // same mask.
        PushUtils.channelFlags = type;
        PushNetHelper.uploadTokens(appContext, pushConfig.pushAppId, pushConfig.devicesId, type);
        // The eight channels are handled in a fixed order; a channel that is off or fails to
        // register counts readyLatch down once here, while a successful one does not.
        if (xiaomiOn) {
            if (registerClient(appContext, "com.dortefen.ralsavex.push.xiaomi.XMPushClient", pushConfig.miAppId, pushConfig.miAppKey)) {
                Logger.v(PushDebugLog.tag + "xiaomi 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "xiaomi 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "xiaomi 不需要开启通道 CountDown -1");
        }
        if (huaweiOn) {
            // This client gets empty id and key strings instead of credentials from pushConfig.
            if (registerClient(appContext, "com.ralsavex.module.push.huawei.HWPushClient", "", "")) {
                Logger.v(PushDebugLog.tag + "huawei 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "huawei 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "huawei 不需要开启通道 CountDown -1");
        }
        if (getuiOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.getui.GTPushClient", "", "")) {
                Logger.v(PushDebugLog.tag + "getui 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "getui 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "getui 不需要开启通道 CountDown -1");
        }
        if (oppoOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.oppo.OPPushClient", pushConfig.oppoAppKey, pushConfig.oppoAppSecret)) {
                Logger.v(PushDebugLog.tag + "oppo 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "oppo 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "oppo 不需要开启通道 CountDown -1");
        }
        if (vivoOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.vivo.VIPushClient", "", "")) {
                Logger.v(PushDebugLog.tag + "vivo 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "vivo 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "vivo 不需要开启通道 CountDown -1");
        }
        if (flymeOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.flyme.FlymePushClient", pushConfig.flymeAppId, pushConfig.flymeAppSecret)) {
                Logger.v(PushDebugLog.tag + "flyme 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "flyme 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "flyme 不需要开启通道 CountDown -1");
        }
        if (mobOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.mob.MobPushClient", pushConfig.mobAppId, pushConfig.mobAppKey)) {
                Logger.v(PushDebugLog.tag + "mob 注册成功");
            } else {
                PushUtils.readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "mob 注册失败 CountDown -1");
            }
        } else {
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "mob 不需要开启通道 CountDown -1");
        }
        // Last channel in the sequence, so every branch returns here.
        if (honorOn) {
            if (registerClient(appContext, "com.ralsavex.module.push.honor.ZZHonorPushClient", "", "")) {
                Logger.v(PushDebugLog.tag + "honor 注册成功");
                return;
            }
            PushUtils.readyLatch.countDown();
            Logger.v(PushDebugLog.tag + "honor 注册失败 CountDown -1");
            return;
        }
        PushUtils.readyLatch.countDown();
        Logger.v(PushDebugLog.tag + "honor 不需要开启通道 CountDown -1");
    }

    /**
     * Posts device info to the url and returns the server's mask: -1 without a connected network,
     * 0 when the body is empty or does not start with "{".
     */
    private static int requestPushType(String url, Map<String, String> map) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, map}, null, changeQuickRedirect, true, 29375, new Class[]{String.class, Map.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // initServer treats -1, like any value of zero or less, as a reason to use
        // getDefaultChannel.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            Logger.v(PushDebugLog.tag + "network not connected");
            return -1;
        }
        PushInitFilter pushInitFilter = pushConfig.initFilter;
        // The optional init filter may rewrite the request params before posting and the parsed
        // pushType after it.
        String postRequest = PushNetHelper.postRequest(url, pushInitFilter != null ? pushInitFilter.filterRequestParams(map) : map);
        int pushType = 0;
        if (!TextUtils.isEmpty(postRequest) && postRequest.startsWith("{")) {
            // getJSONObject throws when respData is absent; the exception goes to initServer's
            // catch, which picks the default channel.
            JSONObject respData = new JSONObject(postRequest).getJSONObject("respData");
            if (respData != null) {
                int optInt = respData.optInt("pushType", 0);
                String optString = respData.optString("timestamp", "");
                PushInitFilter pushInitFilter2 = pushConfig.initFilter;
                // Example: a respData pushType of 257 with no filter returns 257, enabling the
                // bits 1 and 256.
                pushType = pushInitFilter2 != null ? pushInitFilter2.filterResponse(optInt) : optInt;
                // The timestamp is stored even when pushType is missing; an absent timestamp is
                // stored as an empty string.
                PushUtils.putConfigString(appContext, "timestamp", optString);
            }
        }
        return pushType;
    }

    /**
     * 服务注册初始化
     */
    public static void initServer() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null context is only logged; the method still goes on.
        if (appContext == null) {
            PushLogger.logError("PushManager#initServer", new Exception("initServer context is null"));
        }
        try {
            // Device registration is skipped only for the com.dortefen.ralsavex application id.
            if (!"com.dortefen.ralsavex".equals(pushConfig.applicationId)) {
                // Device registration runs on the calling thread before the background thread
                // starts, so an exception from it reaches the outer catch and no channel request
                // is made.
                PushNetHelper.registerDevice(PushUtils.getAppVersion(appContext), pushConfig.appType, pushConfig.devicesId, pushConfig.uid);
            }
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override // java.lang.Runnable
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29392, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    try {
                        // Priority -4 is more urgent than the default 0 on Android's scale, where
                        // lower values run first.
                        android.os.Process.setThreadPriority(-4);
                        // Keys are added in order: device info, appId, special, zz_channel, then
                        // requestParams, so requestParams entries replace earlier keys of the same
                        // name.
                        Map<String, String> collectDeviceInfo = new PushUtils().collectDeviceInfo(PushManager.appContext, PushManager.pushConfig.devicesId);
                        if (!TextUtils.isEmpty(PushManager.pushConfig.pushAppId)) {
                            collectDeviceInfo.put("appId", PushManager.pushConfig.pushAppId);
                        }
                        if (!TextUtils.isEmpty(PushManager.pushConfig.specialFlag)) {
                            collectDeviceInfo.put("special", PushManager.pushConfig.specialFlag);
                        }
                        if (!TextUtils.isEmpty(PushManager.pushConfig.channel)) {
                            collectDeviceInfo.put("zz_channel", PushManager.pushConfig.channel);
                        }
                        if (PushManager.pushConfig.requestParams != null && PushManager.pushConfig.requestParams.size() > 0) {
                            collectDeviceInfo.putAll(PushManager.pushConfig.requestParams);
                        }
                        // A set init filter replaces the server request entirely; its return value
                        // becomes the mask.
                        PushInitFilter pushInitFilter = PushManager.pushConfig.initFilter;
                        if (pushInitFilter != null) {
                            PushManager.pushChannelType = pushInitFilter.filterRequest(collectDeviceInfo);
                        } else {
                            PushManager.pushChannelType = PushManager.requestPushType(PushConstants.getChannelUrl, collectDeviceInfo);
                        }
                        // Zero, -1 or any negative result falls back to the brand default.
                        if (PushManager.pushChannelType <= 0) {
                            PushManager.pushChannelType = PushManager.getDefaultChannel();
                        }
                        // The mask is saved after the fallback above, but the default chosen in
                        // the catch below is not saved.
                        PushUtils.putConfigInt(PushManager.appContext, "push_channel_v1", PushManager.pushChannelType);
                    } catch (Exception e) {
                        Logger.w(PushDebugLog.tag, e);
                        PushManager.lastException = e;
                        PushManager.pushChannelType = PushManager.getDefaultChannel();
                    } finally {
                        Logger.info(PushDebugLog.tag + "pushChannelType = " + PushManager.pushChannelType);
                        // Posted from finally, so the channel is applied on the main thread after
                        // both success and failure.
                        PushManager.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override // java.lang.Runnable
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29393, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // Uses the mask and exception the background thread last stored,
                                // then clears the exception.
                                PushManager.applyPushChannel(PushManager.pushChannelType, PushManager.lastException);
                                PushManager.lastException = null;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only when something before the thread starts throws, such as registerDevice
            // or a null pushConfig; the default is applied through the same main-thread post.
            Logger.w(PushDebugLog.tag, e);
            lastException = e;
            pushChannelType = getDefaultChannel();
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override // java.lang.Runnable
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29394, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    PushManager.applyPushChannel(PushManager.pushChannelType, PushManager.lastException);
                    PushManager.lastException = null;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 初始化
     *
     * @param context     上下文
     * @param pushConfig2 推送配置
     * @param initNow     是否立即初始化推送服务
     */
    public static void initialize(@NonNull Context context, @NonNull PushConfig pushConfig2, boolean initNow) {
        if (PatchProxy.proxy(new Object[]{context, pushConfig2, new Byte(initNow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29370, new Class[]{Context.class, PushConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null arguments are only logged and no state is set, so pushConfig and pushInterfaces
        // stay as they were.
        if (context == null || pushConfig2 == null) {
            PushLogger.logError("PushSdkInit", new Exception("push sdk initialize，context or pushConfig is null"));
            return;
        }
        appContext = context;
        pushConfig = pushConfig2;
        // Meta-data is merged before the ids are saved and before initServer reads the config.
        loadMetaData(context, pushConfig2);
        // A new list on each call drops clients registered by an earlier initialize.
        pushInterfaces = new ArrayList<>();
        SharedPreferences.Editor edit = PushUtils.getConfigPrefs(context).edit();
        edit.putString("devices_id", pushConfig2.devicesId);
        edit.putString("push_id", pushConfig2.pushAppId);
        edit.putString("alias", pushConfig2.alias);
        // apply writes asynchronously; nothing in this method reads these values back.
        edit.apply();
        // When initNow is false, initServer must be called later, or no channel is ever resolved or
        // registered.
        if (initNow) {
            initServer();
        }
        // A listener is added on each call, so calling initialize twice registers two listeners.
        ZZPrivacyPolicy.INSTANCE.addListener(new AuthStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.ralsavex.module.privacy.policy.AuthStateListener
            public void onStateChanged(@NotNull AuthState authState) {
                if (PatchProxy.proxy(new Object[]{authState}, this, changeQuickRedirect, false, 29391, new Class[]{AuthState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refused or undetermined consent calls reset; all other states do nothing.
                switch (authState) {
                    case REFUSED:
                    case UNDETERMINED:
                        PushManager.reset(PushManager.appContext);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills empty ids and keys in the config from manifest meta-data; values already set in the
     * config are kept and only logged.
     */
    private static void loadMetaData(Context context, @NonNull PushConfig pushConfig2) {
        if (PatchProxy.proxy(new Object[]{context, pushConfig2}, null, changeQuickRedirect, true, 29371, new Class[]{Context.class, PushConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // GET_META_DATA asks the package manager for meta-data. If the manifest has none, the bundle is
            // null and the resulting exception is logged by the catch below.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String miAppId = bundle.getString("XIAOMI_APP_ID");
            if (miAppId == null || !TextUtils.isEmpty(pushConfig.miAppId)) {
                Logger.format(PushDebugLog.tag + "小米 metaData appId = %s, default = %s", miAppId, pushConfig2.miAppId);
            } else {
                // Only the first underscore is removed, so a value "_123" becomes "123".
                pushConfig2.miAppId = miAppId.toString().replaceFirst("_", "");
            }
            String miAppKey = bundle.getString("XIAOMI_APP_KEY");
            if (miAppKey == null || !TextUtils.isEmpty(pushConfig2.miAppKey)) {
                Logger.format(PushDebugLog.tag + "小米 metaData appKey = %s, default = %s", miAppKey, pushConfig2.miAppKey);
            } else {
                pushConfig2.miAppKey = miAppKey.toString().replaceFirst("_", "");
            }
            // getInt returns 0 when the key is absent or not an int, so an absent entry gives the
            // string "0".
            Integer flymeAppId = Integer.valueOf(bundle.getInt("FLYME_APP_ID"));
            if (flymeAppId == null || !TextUtils.isEmpty(pushConfig2.flymeAppId)) {
                Logger.format(PushDebugLog.tag + "魅族 metaData appId = %s, default = %s", flymeAppId, pushConfig2.flymeAppId);
            } else {
                pushConfig2.flymeAppId = flymeAppId.toString();
            }
            String flymeAppKey = bundle.getString("FLYME_APP_KEY");
            if (flymeAppKey == null || !TextUtils.isEmpty(pushConfig2.flymeAppSecret)) {
                Logger.format(PushDebugLog.tag + "魅族 metaData flymeKey = %s, default = %s", flymeAppKey, pushConfig2.flymeAppSecret);
            } else {
                pushConfig2.flymeAppSecret = flymeAppKey.toString();
            }
        } catch (Exception e) {
            PushLogger.logError("PushManager#getMetaData", e);
        }
    }

    /**
     * Instantiates the named class as a PushRegistrar through its no-argument constructor and
     * keeps the interface its register call returns.
     */
    static boolean registerClient(Context context, String className, String appId, String appKey) {
        boolean booleanValue;
        synchronized (PushManager.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, className, appId, appKey}, null, changeQuickRedirect, true, 29377, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                booleanValue = ((Boolean) proxy.result).booleanValue();
            } else {
                try {
                    // Any throwable, such as a class absent from the app or a failed cast, is
                    // logged and returned as false, so that channel is skipped.
                    PushInterface register = ((PushRegistrar) Class.forName(className).newInstance()).register(context, appId, appKey, null);
                    Logger.info(PushDebugLog.tag + "初始化：" + className + "成功，pushInterface = " + register);
                    // A null interface also counts as failure, and applyPushChannel then counts
                    // the latch down for that channel.
                    if (register == null) {
                        return false;
                    }
                    pushInterfaces.add(register);
                    return true;
                } catch (Throwable throwable) {
                    Logger.w(PushDebugLog.tag, throwable);
                    return false;
                }
            }
        }
        return booleanValue;
    }

    /**
     * Method and block both lock the PushManager class monitor; the inner lock is reentrant.
     */
    public static synchronized void pausePush(Context context, String category) {
        synchronized (PushManager.class) {
            if (PatchProxy.proxy(new Object[]{context, category}, null, changeQuickRedirect, true, 29384, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Requires initialize to have run, since pushInterfaces is created there; a null entry
            // is skipped.
            for (PushInterface pushInterface : pushInterfaces) {
                if (pushInterface != null) {
                    pushInterface.pausePush(context, category);
                }
            }
        }
    }

    public static void postPushClickToServer(String pushId, String channels, String biz, String url) {
        if (PatchProxy.proxy(new Object[]{pushId, channels, biz, url}, null, changeQuickRedirect, true, 29374, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any failure in the report is logged and not rethrown to the caller.
            PushNetHelper.reportPushInfo(pushConfig.pushAppId, pushId, channels, pushConfig.devicesId, biz, url);
        } catch (Exception e) {
            Logger.w(PushDebugLog.tag, e);
        }
    }

    public static void reset(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29373, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The helper is found by reflection and initHuaweiPush(context, false) is called; any
            // failure, including an absent class, is logged and sent to the warning dialog
            // manager.
            Class<?> cls = Class.forName("com.ralsavex.module.push.huawei.HWPushUtil");
            Method declaredMethod = cls.getDeclaredMethod("initHuaweiPush", Context.class, Boolean.TYPE);
            declaredMethod.invoke(null, context, Boolean.FALSE);
            Logger.d("PushManager.reset() finish");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("PushManager.reset() exception", e);
            WarningDialogManager.createDialog().setMsg("PushManager.reset()方法执行失败").setThrowable(e).log();
        }
    }

    public static synchronized void resumePush(Context context, String category) {
        synchronized (PushManager.class) {
            if (PatchProxy.proxy(new Object[]{context, category}, null, changeQuickRedirect, true, 29385, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Forwards to every registered client in registration order; null entries are skipped.
            for (PushInterface pushInterface : pushInterfaces) {
                if (pushInterface != null) {
                    pushInterface.resumePush(context, category);
                }
            }
        }
    }

    public static void setAlias(Context context, String alias, String category) {
        synchronized (PushManager.class) {
            if (!PatchProxy.proxy(new Object[]{context, alias, category}, null, changeQuickRedirect, true, 29378, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                // The alias in pushConfig is updated, but the alias saved to preferences in
                // initialize is not.
                pushConfig.alias = alias;
                for (PushInterface pushInterface : pushInterfaces) {
                    if (pushInterface != null) {
                        pushInterface.setAlias(context, alias, category);
                    }
                }
            }
        }
    }

    public static void setDebug(boolean enabled) {
        // Sets a static flag that the push core reads.
        PushConstants.debugEnabled = enabled;
    }

    public static void setLogger(Context context, PushCallback pushCallback) {
        // Stores the callback statically in PushLogger, replacing any earlier one.
        PushLogger.callback = pushCallback;
    }

    public static void subscribe(Context context, String topic, String category) {
        synchronized (PushManager.class) {
            if (!PatchProxy.proxy(new Object[]{context, topic, category}, null, changeQuickRedirect, true, 29382, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                // Only clients already registered receive the topic; a topic set before
                // applyPushChannel registers them reaches none.
                for (PushInterface pushInterface : pushInterfaces) {
                    if (pushInterface != null) {
                        pushInterface.subscribe(context, topic, category);
                    }
                }
            }
        }
    }

    public static void unSubscribe(Context context, String topic, String category) {
        synchronized (PushManager.class) {
            if (!PatchProxy.proxy(new Object[]{context, topic, category}, null, changeQuickRedirect, true, 29383, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                // Mirrors subscribe, reaching only clients registered so far.
                for (PushInterface pushInterface : pushInterfaces) {
                    if (pushInterface != null) {
                        pushInterface.unSubscribe(context, topic, category);
                    }
                }
            }
        }
    }

    public static void unsetAlias(Context context, String alias, String category) {
        synchronized (PushManager.class) {
            if (!PatchProxy.proxy(new Object[]{context, alias, category}, null, changeQuickRedirect, true, 29379, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                // Unlike setAlias, pushConfig.alias is left unchanged here.
                for (PushInterface pushInterface : pushInterfaces) {
                    if (pushInterface != null) {
                        pushInterface.unsetAlias(context, alias, category);
                    }
                }
            }
        }
    }
}
