/*
 * Keeps one process-wide holder for pending web file-chooser callbacks, one taking a Uri array and
 * one a single Uri, and can cancel both. It also classifies a web URL as a face-verification page
 * from the first label of its host.
 */
package com.ralsavex.hunter.pagestate;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class H5FileChooser {

    private static H5FileChooser instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private ValueCallback<Uri[]> uriArrayCallback;
    private ValueCallback<Uri> uriCallback;

    private H5FileChooser() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the instance is
     * built lazily on first use.
     */
    public static synchronized H5FileChooser getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 14550, new Class[]{}, H5FileChooser.class);
        if (proxy.isSupported) {
            return (H5FileChooser) proxy.result;
        }

        if (instance == null) {
            instance = new H5FileChooser();
        }

        return instance;
    }

    public boolean isFaceVerifyUrl(String webUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webUrl}, this,
                changeQuickRedirect, false, 14554, new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Takes the segment after the first '//' and keeps what comes before its first dot, so a
        // host beginning with 'kyc.' yields kyc and matches. A null URL, or one without '//',
        // throws inside the try and yields false.
        try {
            String firstPath = webUrl.split("//")[1];
            String thirdUrlName = firstPath.split("\\.")[0];// 获取三级URL
            String tag1 = "isTencentH5FaceVerify thirdUrlName=" + thirdUrlName;
            return thirdUrlName.contains("kyc") || thirdUrlName.contains("ida");
        } catch (Exception e) {
            return false;
        }
    }

    public void cancel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 14555, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Each pending callback is answered with null, the value a file chooser receives when
        // nothing is picked.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }

        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
        }
    }

}
