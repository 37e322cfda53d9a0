/*
 * Sends one client init request and uses its reply to set ServerTime, falling back to the device
 * clock when the reply is null or its time can't be parsed, and when the call fails or errors. The
 * request is asynchronous: requestClientInit only enqueues it, and ServerTime is set later from
 * one of the callback methods. Its parameters come from the Android ID, an empty guid, and
 * buildUniqueId, which returns a cached id from UtilsRegistry.prefs or, the first time, computes
 * an MD5 hex of the MAC address and user agent and stores it.
 */
package com.ralsavex.hunter.bussiness.launch.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.launch.vo.ClientInitResp;
import com.ralsavex.hunter.bussiness.launch.vo.LaunchApi;
import com.ralsavex.hunter.support.util.ServerTime;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.util2.UtilsRegistry;
import device.id.DeviceIdHolder;
import app.privacy.PrivacyManager;

import java.security.MessageDigest;

public class AppInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void requestClientInit() {
        if (!PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 5684, new Class[0], Void.TYPE).isSupported) {
            // String.valueOf turns a null Android ID into the text "null", while androidId below
            // keeps the raw value, so the two parameters can differ when no ID is available.
            String imei = String.valueOf(DeviceIdHolder.defaultProvider.getAndroidId());
            String androidId =  DeviceIdHolder.defaultProvider.getAndroidId();
            String uniqueid = buildUniqueId();
            // guid is always sent as an empty string from here.
            String guidParam = "";
            RetrofitManager.getInstance().create(LaunchApi.class).getAppInitConfig(guidParam, androidId, uniqueid, imei).enqueue(new ZZCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onInitResp(@Nullable ClientInitResp resp) {
                    if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 5686, new Class[]{ClientInitResp.class}, Void.TYPE).isSupported) {
                        // The local clock is the default and is passed as parseLong's fallback, so
                        // a null reply or a server time parseLong can't use still leaves
                        // ServerTime set.
                        long serverTime = System.currentTimeMillis();
                        if (resp != null) {
                            serverTime = UtilsRegistry.numberUtils.parseLong(resp.getServerTime(), serverTime);
                        }
                        ServerTime.setServerTime(serverTime);
                    }
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5688, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        // Error and failure both store the device clock, so ServerTime gets a
                        // value whichever way the request ends.
                        ServerTime.setServerTime(System.currentTimeMillis());
                    }
                }
                @Override
                public void onFail(int code, @Nullable String message) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5687, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        ServerTime.setServerTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onSuccess(@Nullable Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5689, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // onSuccess gets an untyped Object and narrows it to ClientInitResp; a
                        // null passes the cast and is handled by the null check in onInitResp.
                        onInitResp((ClientInitResp) o);
                    }
                }
            });
        }
    }

    // Cached id: MD5 hex of the two device values plus a fixed salt
    @SuppressLint({"MissingPermission"})
    private static String buildUniqueId() {
        String result = null;
        // A patched implementation's string is returned as the id, skipping the cache and hashing
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5685, new Class[0], String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else {
            result = UtilsRegistry.prefs.getString("wubaganji_uniqueid", "") ;
            // A non-empty cached id is returned at once, so the MAC and user-agent reads and the
            // hashing run only while nothing usable is stored.
            if(!TextUtils.isEmpty(result)){
                return result;
            } else {
                String mac = UtilsRegistry.networkInfo.getMacAddress() ;
                String userAgent = UtilsRegistry.networkInfo.getUserAgent() ;
                // Null parts become empty strings so the hashed text never contains the word
                // "null".
                if(mac == null) {
                    mac = "";
                }
                if(userAgent == null) {
                    userAgent = "";
                }
                String uniqueId;
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // UTF-8 is named explicitly so the same inputs give the same digest whatever
                    // the device's default charset is.
                    byte[] bs = digest.digest((mac + userAgent + "exampleco").getBytes("UTF-8"));
                    StringBuilder sb = new StringBuilder(2 * bs.length);
                    int length = bs.length;

                    for(int i = 0; i < length; ++i) {
                        byte b = bs[i];
                        // Masking with 255 maps the signed byte to 0–255, e.g. byte -1 becomes 255
                        // ("ff"); values under 16 get a leading zero, so 10 gives "0a" and each of
                        // MD5's 16 bytes yields two characters, 32 in all.
                        int unsignedI = b & 255;
                        if (unsignedI < 16) {
                            sb.append("0");
                        }

                        sb.append(Integer.toHexString(unsignedI));
                    }

                    uniqueId = sb.toString();

                } catch (Exception e) {
                    // A hashing failure stores an empty id; since an empty cache is not returned
                    // above, the next call tries to compute it again.
                    uniqueId = "";
                }
                UtilsRegistry.prefs.putString("wubaganji_uniqueid", uniqueId);
                result = uniqueId;
            }
        }
        return result;
    }
}
