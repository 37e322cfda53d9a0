/*
 * Switches automatic initialization of the HMS messaging SDK on or off for the given context and
 * logs the chosen value. HWPushClient.register calls it with true.
 */
package com.ralsavex.module.push.huawei;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.huawei.hms.push.HmsMessaging;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

@Keep
public class HWPushUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initHuaweiPush(@NonNull Context context, boolean open) {
        // The boolean is handed to PatchProxy as a Byte, 1 for true and 0 for false, with a null
        // target because the method is static.
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29507, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HmsMessaging.getInstance(context).setAutoInitEnabled(open);
        Logger.infoFormat("HWPushUtil.initHuaweiPush enable=%s", open);
    }
}
