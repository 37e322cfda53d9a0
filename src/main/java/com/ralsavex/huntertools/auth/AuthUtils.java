/*
 * Covers device authorization and the steps around it: copying bundled assets into app storage,
 * starting an asset install, asking the connected device to install from a stored path, and
 * sharing a cached file over Bluetooth. setAuthStr filters the request type and UUID, then
 * getAuthOne posts the form and handles the reply on an OkHttp callback thread. Callers therefore
 * learn the result only through UsbUtils.INSTANCE and HunterApplicationKit.mInstallListener, which
 * are shared static state. Every failure path stores an empty string with -1004 and, when a
 * listener is set, reports check result 1002. Each method first asks PatchProxy and returns early
 * with its result when that result is supported.
 */
package com.ralsavex.huntertools.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.gardevo.inspectiontools.HunterApplicationKit;
import com.gardevo.inspectiontools.force.usbinfo.UsbUtils;
import com.gardevo.inspectiontools.lego.LegoTracker;
import com.gardevo.inspectiontools.utils.AssetInstaller;
import com.gardevo.inspectiontools.utils.IDConfig;
import com.gardevo.inspectiontools.utils.ReportBuilder;
import com.ralsavex.huntertools.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device authorization helpers. They request a token for a UUID, store it through UsbUtils,
 * notify the install listener and trace each outcome through LegoTracker.
 */
@NBSInstrumented
public class AuthUtils {
    /**
     * These values go out as param_auth_type. "1" marks a failed request or an unparsable reply,
     * and "3" an empty or missing body. "2" is attached by authFailedLego, installAppStart's
     * success event and the pre-Android-O branch of stringToBase64.
     */
    private static final String TYPE_FAILED_INTERFACE = "1";
    private static final String TYPE_STRING_TO_BASE64_FAILED = "2";
    private static final String TYPE_DATA_EMPTY = "3";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies web/<fileName> from the APK assets into the cache directory once. A cached file
     * longer than 10 bytes counts as already written and returns true without opening the asset. A
     * missing file is created first, and false comes back if creation fails. Any IOException
     * returns false after deleting the file.
     */
    public boolean copyAssetAndWrite(String fileName, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fileName, context}, this, changeQuickRedirect, false, 16692,
                new Class[]{String.class, Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                if (outFile.length() > 10) {//表示已经写入一次
                    return true;
                }
            }
            InputStream is = context.getAssets().open("web/" + fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset. Only byteCount
            // bytes of each chunk are written, so a short last chunk adds no stray bytes.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file keeps the size check at the next call from treating a
            // half-written copy over 10 bytes as finished.
            new File(context.getCacheDir(), fileName).delete();
        }
        return false;
    }
    public void copyIPA(Context context,String ipaUrl){
        if (PatchProxy.proxy(new Object[]{context, ipaUrl}, this, changeQuickRedirect, false, 16689,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // AppConstants.filesDirPath is set before the copy starts. The installer copies the asset into
        // a huntertools folder below that same directory and publishes its path as IDConfig.iPaPath.
        AppConstants.filesDirPath = context.getExternalFilesDir(null).getAbsolutePath();
        // getExternalFilesDir(null) is read twice for the same app directory, so
        // AppConstants.filesDirPath is the parent of the huntertools target folder.
        AssetInstaller assetInstaller = new AssetInstaller(context,ipaUrl,context.getExternalFilesDir(null).getAbsolutePath()+ File.separator+"huntertools");
        assetInstaller.installAsset();
    }
    /**
     * Emits a further action_auth_failed event that carries the result code as param_auth_result,
     * plus the IMEI and UDID from IDConfig. Each caller in getAuthOne passes "-1004" just before
     * notifying the listener, so every listener-reported failure also produces this event.
     */
    private  void authFailedLego(String authResutl){
        if (PatchProxy.proxy(new Object[]{authResutl}, this, changeQuickRedirect, false, 16686, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        LegoTracker.trackEvent("page_api", "action_auth_failed",
                "param_auth_result", authResutl,
                "imei", IDConfig.INSTANCE.getIMEI(),
                "udid", IDConfig.INSTANCE.getUDID(),
                "param_auth_type", TYPE_STRING_TO_BASE64_FAILED);
    }
    /**
     * Encodes the UUID as UTF-8 and then standard Base64, which getAuthOne appends to the request
     * path. Example: "ab" becomes "YWI=". java.util.Base64 exists only from Android O, so older
     * devices get an empty string and an action_auth_failed event instead.
     */
    private String stringToBase64(String uuid){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 16685,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String encode = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encode = java.util.Base64.getEncoder().encodeToString(uuid.getBytes(StandardCharsets.UTF_8));
        } else {
            LegoTracker.trackEvent("page_api", "action_auth_failed",
                    "imei", IDConfig.INSTANCE.getIMEI(),
                    "udid", IDConfig.INSTANCE.getUDID(),
                    "param_auth_type", TYPE_STRING_TO_BASE64_FAILED);
        }
        return encode;
    }
    /**
     * Posts authStr as a form field, with 30-second connect, write and read timeouts, and builds a
     * new client on each call. The call is enqueued, so this returns at once and the outcome
     * arrives later on an OkHttp thread.
     */
    public void getAuthOne(String authStr, String type, String uuid) {
        if (PatchProxy.proxy(new Object[]{authStr, type, uuid}, this, changeQuickRedirect, false, 16688,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        String uuidResult = "uuidResult:" + uuid;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(builder);
        FormBody body = new FormBody.Builder()
                .add("authStr", authStr)
                .build();
        // The path ends with "get_", then type, then the Base64 UUID. Example: type "1" and UUID
        // "ab" give a path ending get_1YWI=.
        Request request = new Request.Builder()
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .url("https://auth.example/zlj/qtapp/get_" + type + stringToBase64(uuid))
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs when the request cannot complete, such as on a timeout or with no network. The
            // empty token with -1004 is stored whether or not a listener exists. Unlike
            // authFailedLego, this event's udid is the uuid argument rather than IDConfig's UDID.
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 16694,
                        new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                    return;
                }
                // 接口请求失败，对API进行埋点
                LegoTracker.trackEvent("page_api", "action_auth_failed",
                        "imei", IDConfig.INSTANCE.getIMEI(),
                        "udid", uuid.toString(),
                        "param_auth_type", TYPE_FAILED_INTERFACE);
                UsbUtils.INSTANCE.SetAuthorizedStr("", -1004);
                if (null != HunterApplicationKit.mInstallListener) {
                    authFailedLego("-1004");
                    HunterApplicationKit.mInstallListener.onAuthFailed(
                            ReportBuilder.INSTANCE.buildCheckResult("1002", uuid, "授权失败～ UDID：" + uuid));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 16695,
                        new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                if (null != response.body()) {
                    String str = null;
                    try {
                        // string() reads the whole body, which OkHttp allows only once, so str is
                        // the single copy used below.
                        str = response.body().string();
                    } catch (IOException e) {
                        if (null != HunterApplicationKit.mInstallListener) {
                            // 这里是获取到response过程出错的，所以是转换成字符串失败，对该方法进行埋点
                            LegoTracker.trackEvent("page_api", "action_auth_failed",
                                    "imei", IDConfig.INSTANCE.getIMEI(),
                                    "udid", uuid.toString());
                            authFailedLego("-1004");
                            HunterApplicationKit.mInstallListener.onAuthFailed(
                                    ReportBuilder.INSTANCE.buildCheckResult("1002", uuid, "授权失败～ UDID：" + uuid));
                        }
                        // This failure is stored whether or not a listener exists. The event above
                        // carries no param_auth_type, unlike the other failure events.
                        UsbUtils.INSTANCE.SetAuthorizedStr("", -1004);
                        e.printStackTrace();
                        return;
                    }
                    // An empty body skips parsing and goes to the TYPE_DATA_EMPTY branch.
                    if (!TextUtils.isEmpty(str)) {
                        String token = "response?.body():" + str;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // getString throws JSONException when respData is missing, which the
                            // catch below treats as a failed interface call with type "1".
                            String tokenResult = jsonObject.getString("respData");
                            String respData = "respData:" + tokenResult;

                            // On success the token is traced and stored with code 0, but the
                            // listener is not called on this path.
                            LegoTracker.trackEvent("page_api", "action_auth_success", "imei", IDConfig.INSTANCE.getIMEI(), "udid", uuid.toString(), "param_auth_result", tokenResult);
                            UsbUtils.INSTANCE.SetAuthorizedStr(tokenResult, 0);
                        } catch (Exception e) {
                            String error = "e:" + e;
                            UsbUtils.INSTANCE.SetAuthorizedStr("", -1004);
                            LegoTracker.trackEvent("page_api", "action_auth_failed",
                                    "imei", IDConfig.INSTANCE.getIMEI(),
                                    "udid", uuid.toString(),
                                    "param_auth_type", TYPE_FAILED_INTERFACE);
                            if (null != HunterApplicationKit.mInstallListener) {
                                authFailedLego("-1004");
                                HunterApplicationKit.mInstallListener.onAuthFailed(
                                        ReportBuilder.INSTANCE.buildCheckResult("1002", uuid, "授权失败～ UDID：" + uuid));
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // 后台返回值错误，记录一下
                        LegoTracker.trackEvent("page_api", "action_auth_failed",
                                "imei", IDConfig.INSTANCE.getIMEI(),
                                "udid", uuid.toString(),
                                "param_auth_type", TYPE_DATA_EMPTY);
                        if (null != HunterApplicationKit.mInstallListener) {
                            authFailedLego("-1004");
                            HunterApplicationKit.mInstallListener.onAuthFailed(
                                    ReportBuilder.INSTANCE.buildCheckResult("1002", uuid, "授权失败～ UDID：" + uuid));
                        }
                        UsbUtils.INSTANCE.SetAuthorizedStr("", -1004);
                    }
                } else {
                    // 后台返回值错误，记录一下
                    LegoTracker.trackEvent("page_api", "action_auth_failed",
                            "imei", IDConfig.INSTANCE.getIMEI(),
                            "udid", uuid.toString(),
                            "param_auth_type", TYPE_DATA_EMPTY);
                    if (null != HunterApplicationKit.mInstallListener) {
                        authFailedLego("-1004");
                        HunterApplicationKit.mInstallListener.onAuthFailed(
                                ReportBuilder.INSTANCE.buildCheckResult("1002", uuid, "授权失败～ UDID：" + uuid));
                    }
                    UsbUtils.INSTANCE.SetAuthorizedStr("", -1004);
                }
            }
        });
    }
    /**
     * Reports authorization success to the listener first, then asks the device to install from
     * IDConfig.INSTANCE.getIPaPath(). Returns 0 only when the reply JSON has Code 0. An empty
     * installApkIng, any other code or an unparsable reply gives -1.
     */
    public int installAppStart(String installApkIng, String udidStr){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{installApkIng, udidStr}, this, changeQuickRedirect, false, 16691,
                new Class[]{String.class, String.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // This event uses IDConfig's UDID, not udidStr; udidStr appears only in the 1001 message
        // text.
        LegoTracker.trackEvent("page_api", "action_auth_success",
        "imei", IDConfig.INSTANCE.getIMEI(),
                "udid", IDConfig.INSTANCE.getUDID(),
                "param_auth_type", TYPE_STRING_TO_BASE64_FAILED);
        if (HunterApplicationKit.mInstallListener != null) {
            HunterApplicationKit.mInstallListener.onAuthComplete(ReportBuilder.INSTANCE.buildCheckResult("1001", "", "授权成功～ UDID：" + udidStr));
        }
        // installApkIng is only tested for emptiness; its content is never sent, because the
        // request uses the stored install path instead.
        if (TextUtils.isEmpty(installApkIng)) {
            LegoTracker.trackEvent("page_install_ipa", "install_str_null",
                    "imei", IDConfig.INSTANCE.getIMEI(),
                    "udid", IDConfig.INSTANCE.getUDID());
            return -1;
        }
        // If put fails, the request still goes out with an empty object "{}" encoded.
        JSONObject installAppParams = new JSONObject();
        try {
            installAppParams.put("path", IDConfig.INSTANCE.getIPaPath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The params are Base64 encoded and then passed to goAppActionRequest with the
        // installapp action and the Android platform.
        String installAppStr = android.util.Base64.encodeToString(installAppParams.toString().getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        // NO_WRAP keeps the Base64 free of the line breaks android.util.Base64 would otherwise
        // insert every 76 characters and at the end.
        String installAppResult = UsbUtils.INSTANCE.goAppActionRequest("", "installapp", "Android", installAppStr, "");
        try {
            // A reply that is not JSON throws here and gives -1. Example: {"Code":0} returns 0,
            // while {"Code":3} or a reply without Code returns -1. getInt also accepts a numeric
            // string, so {"Code":"0"} returns 0.
            JSONObject json = new JSONObject(installAppResult);
            if (json.has("Code")) {
                int result = json.getInt("Code");
                if (result == 0) {
                    // 安装成功
                    return 0;
                }
            }
            // 安装失败
            return -1;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Entry point for authorization. Only type "1" or "2" with a non-empty uuid reaches
     * getAuthOne; any other input returns silently and leaves UsbUtils and the listener untouched.
     * Example: type "3" or uuid "" sends no request.
     */
    public void setAuthStr(String authStr, String type, String uuid) {
        if (PatchProxy.proxy(new Object[]{authStr, type, uuid}, this, changeQuickRedirect, false, 16690,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        final String t = "authStr$t:" + authStr;
        if (("1".equals(type) || "2".equals(type))) {
            if (!TextUtils.isEmpty(uuid)) {
                getAuthOne(authStr, type, uuid);
            }
        }
    }
    /**
     * Opens the system Bluetooth share screen directly, skipping the app chooser, to send a fixed
     * file from the cache directory, where copyAssetAndWrite also writes. The file is not checked
     * for existence first. getUriForFile throws IllegalArgumentException unless this package's
     * provider is declared with paths covering the cache directory.
     */
    public void turnBleActivity (Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16693, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        File appFile = new File(context.getCacheDir(), "updoorcheck_1.0.9_2022.04.15_11.49_release.apk");
        Intent shareInt = new Intent(Intent.ACTION_SEND);
        shareInt.setType("*/*");
        ComponentName comp = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        shareInt.setComponent(comp);
        shareInt.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", appFile));
        // The read grant lets the Bluetooth app open the content URI. NEW_TASK is needed because
        // context may not be an Activity.
        shareInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(shareInt);
    }
}
