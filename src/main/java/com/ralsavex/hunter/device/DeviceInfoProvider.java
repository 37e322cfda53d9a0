/*
 * Supplies a device info string built by WebCookieUtils.buildCookieString, unless a patch that
 * PatchProxy finds for this method supplies its own result first.
 */
package com.ralsavex.hunter.device;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.util.WebCookieUtils;

public class DeviceInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDeviceInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14267, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return WebCookieUtils.buildCookieString();
    }
}
