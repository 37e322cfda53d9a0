/*
 * Works around a WebView rendering case on one device family. `disableHardwareAcceleration`
 * switches a WebView to a software layer only when `isSamsung43` matches the device's model, brand
 * and API level, which are read through `PrivacyManager`.
 */
package com.ralsavex.uilib.dialog.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import app.privacy.PrivacyManager;

public class WebViewUtils {

    public static boolean enabled = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 禁用webview硬件加速
     */
    @TargetApi(11)
    public static void disableHardwareAcceleration(WebView webView) {

        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 37839, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // On any other device, or for a null WebView, nothing changes and hardware acceleration
        // stays as configured.
        if (isSamsung43() && webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Logger.debug("Samsung 4.3 关闭webview硬件加速");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onWebViewLoad(WebView webView, String url) {

    }

    /**
     * True only on API 18 (Android 4.3) when the model contains "GT-I", "SM-N" or "SM-G" and the
     * brand equals "samsung" exactly. Model "SM-G900F" with brand "samsung" on API 18 matches,
     * while brand "Samsung" does not, because `equals` is case-sensitive.
     */
    public static boolean isSamsung43() {

        Object[] params = {};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 37838, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isModelOk = false;
        String model = PrivacyManager.getInformation().getDeviceInfo().getModel();
        if (model != null) {
            isModelOk = model.contains("GT-I") || model.contains("SM-N") || model.contains("SM-G");
        }
        boolean isBrandOk = false;
        String brand = PrivacyManager.getInformation().getDeviceInfo().getBrand();
        // The brand is only compared after the model matched; otherwise `isBrandOk` stays false
        // and the result is false.
        if (isModelOk) {
            isBrandOk = (brand != null && brand.equals("samsung"));
        }
        boolean isSDKOk = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isBrandOk && isSDKOk;
    }
}
