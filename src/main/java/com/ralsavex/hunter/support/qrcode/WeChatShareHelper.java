/*
 * Checks the WeChat client through the shared API object from WeChatApiHolder, and offers an entry
 * point that opens the client or tells the user it is missing.
 */
package com.ralsavex.hunter.support.qrcode;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.lib.util.AppHolder;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public class WeChatShareHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * type 1 picks the message asking the user to install WeChat and finish real-name
     * verification; any other value gets the plain not-installed message. An outdated client only
     * gets a warning toast, and the app is still opened.
     */
    public static void shareViaWeChat(final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 16312, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isWeChatInstalled()) {
            if (!isWeChatApiSupported()) {
                Toast.makeText(AppHolder.AppContextHolder.getContext(), "微信版本比较低，建议升级微信", Toast.LENGTH_SHORT).show();
            }
            WeChatApiHolder.getApi().openWXApp();
        } else {
            ToastBuilder.make(type == 1 ? "微信未安装，请下载安装微信后实名认证" : "微信未安装", CroutonStyle.NOTICE).show();
        }
    }

    public static boolean isWeChatInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16314, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false instead of throwing when the API object could not be created.
        return WeChatApiHolder.getApi() != null && WeChatApiHolder.getApi().isWXAppInstalled();
    }

    public static boolean isWeChatApiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16315, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares the client's supported API level with a fixed minimum, and also returns false
        // when the API object is missing.
        return WeChatApiHolder.getApi() != null && WeChatApiHolder.getApi().getWXAppSupportAPI() >= 620756993;
    }
}
