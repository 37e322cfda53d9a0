/*
 * Keeps a device token on disk and in a static field. init first runs restoreDeviceToken, which
 * reads the encrypted token file and acts on the result: when the file yields nothing it writes a
 * freshly fetched id to the file, and otherwise it copies the file value into preferences if they
 * differ. init then runs cacheDeviceId, which fills the static field from the device id provider.
 * getDeviceToken only returns that field. needLoad limits the file step to once per process,
 * provided that step does not throw. Each method except getDeviceToken first asks the patch proxy
 * and returns early when the proxy reports the call as handled.
 */
package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import app.util2.UtilsRegistry;
import device.id.DeviceIdHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The device token is persisted encrypted in a file in the app files dir and mirrored into
 * preferences under "RALSAVEX_UNIQUE_ID".
 */
public class DeviceTokenHelper {
    /**
     * Empty until cacheDeviceId runs; after that it holds the provider's getDeviceId value, not
     * the string read from the file.
     */
    private static String deviceToken = "";
    /**
     * Cleared only after the file branch finishes without throwing, so a thrown error leaves it
     * true and the next init reads the file again.
     */
    private static boolean needLoad = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Restores the persisted device token, then caches the current device id.
     */
    public static void init() {
        // When the proxy reports the call as handled, both the restore and the caching are
        // skipped, and deviceToken keeps its previous value.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        restoreDeviceToken();
        cacheDeviceId();
    }

    private static void cacheDeviceId() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deviceToken = DeviceIdHolder.provider.getDeviceId();
    }

    private static void restoreDeviceToken() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (needLoad) {
                // An empty result stands for several cases: no files dir, no file, an empty
                // decrypted value or a caught read error.
                String token = readTokenFile("zzhunter.secures");
                if (TextUtils.isEmpty(token)) {
                    // On this path the fetched id goes only to the file; the preference key is not
                    // written.
                    String newDeviceToken = DeviceIdHolder.provider.fetchDeviceId(true);
                    writeTokenFile(newDeviceToken, "zzhunter.secures");
                } else {
                    synchronized ("lock") {
                        String deviceId = UtilsRegistry.preferenceEditor.getString("RALSAVEX_UNIQUE_ID", "");
                        // A missing key reads as "", so it is also filled here, and the put is
                        // skipped when the values already match.
                        if (!token.equals(deviceId)) {
                            UtilsRegistry.preferenceEditor.putString("RALSAVEX_UNIQUE_ID", token);
                        }
                    }
                }
                needLoad = false;
            }
        } catch (Throwable ex) {
            // The error is shown and swallowed; needLoad stays true and init goes on to
            // cacheDeviceId.
            WarningDialogUtil.INSTANCE.showWarning("getDeviceId获取异常" + " SolidDeviceIdHelper", ex);
        }
    }

    private static String readTokenFile(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 10514, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File dir = WebCookieUtils.getAppContext().getFilesDir();
        // A missing dir or file falls through to the empty string without a warning.
        if (dir != null && dir.exists()) {
            File file = new File(dir, fileName);
            if (file.exists() && file.isFile()) {
                try {
                    byte[] cipherBytes = UtilsRegistry.fileUtils.readBytes(file);
                    // The bytes are decoded as UTF-8, the same encoding writeTokenFile uses, and
                    // decrypted with the same second argument that encrypt receives there.
                    String token = AesUrlCipher.decrypt(new String(cipherBytes, StandardCharsets.UTF_8), "zzhunter.secures");
                    if (!TextUtils.isEmpty(token)) {
                        Logger.log("SolidDeviceIdHelper ----> read device token:%s", token);
                        return token;
                    }
                } catch (Throwable ex) {
                    WarningDialogUtil.INSTANCE.showWarning("从zzhunter.secures文件中读取deviceToken功能异常" + " SolidDeviceIdHelper", ex);
                }
            }
        }
        return "";
    }


    /**
     * No loading happens here; the result is "" before init has run.
     */
    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void writeTokenFile(String token, String fileName) {
        if (PatchProxy.proxy(new Object[]{token, fileName}, null, changeQuickRedirect, true, 10515, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File dir = WebCookieUtils.getAppContext().getFilesDir();
        if (dir != null && dir.exists()) {
            File file = new File(dir, fileName);
            try {
                String cipherContent = AesUrlCipher.encrypt(token, "zzhunter.secures");
                // An empty cipher text leaves the existing file untouched and logs nothing.
                if (!TextUtils.isEmpty(cipherContent)) {
                    UtilsRegistry.fileUtils
                            .writeBytes(file, cipherContent.getBytes(StandardCharsets.UTF_8), false);
                    Logger.log("SolidDeviceIdHelper ----> write device token:%s", token);
                }
            } catch (Throwable ex) {
                // The error is swallowed, so callers cannot tell whether the file was written.
                WarningDialogUtil.INSTANCE.showWarning("deviceToken固化到sdcard功能异常" + " SolidDeviceIdHelper", ex);
            }
        }
    }


}
