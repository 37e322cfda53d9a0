package com.ralsavex.hunter.bussiness.launch.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.privacy.PrivacyManager;

public class LaunchUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSwitchOn() {
        // Answers from the Robust redirect when it handles this call; otherwise the privacy
        // policy grant decides.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5703, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PrivacyManager.getPolicy().isGranted();
    }
}
