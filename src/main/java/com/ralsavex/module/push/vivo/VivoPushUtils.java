/*
 * Handles each regId the vivo SDK reports, whether from the receiver or from the type-6 re-query.
 * It checks the inputs, saves the id under "vivo_token", and binds the stored alias with a type-1
 * listener carrying the id. It then counts down the shared readiness latch at most once per
 * process, and only when the vivo channel bit is set.
 */
package com.ralsavex.module.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.push.PushClient;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushUtils;

import java.util.concurrent.CountDownLatch;

public class VivoPushUtils {
    /**
     * Static, so it covers every caller in the process, and nothing here ever resets it.
     */
    private static boolean countDownFired;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A synchronized test-and-set: of any number of concurrent or repeated callers, only the first
     * gets true.
     */
    private static synchronized boolean claimCountDown() {
        if (countDownFired) {
            return false;
        }
        countDownFired = true;
        return true;
    }

    /**
     * Returns -1 for a null context and -2 for a null or empty regId, both logged as errors, and 0
     * once the id is stored, whatever the alias and latch steps then do.
     */
    public static int handleRegId(Context context, String regId, String scene) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, regId, scene}, null, changeQuickRedirect, true,
                29571, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            Exception exception = new Exception("vivo onReceiveRegId: scene=" + scene + " context=null");
            Logger.logException(PushDebugLog.tag, "VIPushUtils", exception);
            PushLogger.logError("VIPushUtils", exception);
            return -1;
        }
        if (TextUtils.isEmpty(regId)) {
            Exception exception = new Exception("vivo onReceiveRegId: scene=" + scene + " regId=" + regId);
            Logger.logException(PushDebugLog.tag, "VIPushUtils", exception);
            PushLogger.logError("VIPushUtils", exception);
            return -2;
        }
        Logger.log(PushDebugLog.tag + "VIPushUtils onReceiveRegId: regId=" + regId + " scene=" + scene);
        PushUtils.putConfigString(context, "vivo_token", regId);
        String alias = PushUtils.getAlias(context);
        PushDebugLog.logDebug(PushDebugLog.tag + "VIPushUtils onReceiveRegId: alias=" + alias + " scene=" + scene);
        if (!TextUtils.isEmpty(alias)) {
            PushClient.getInstance(context)
                    .bindAlias(alias, new VivoActionListener(context, 1, regId));
        } else {
            PushLogger.logError("vivo_bindAlias_0", new Exception("alias is empty or null"));
        }
        CountDownLatch readyLatch = PushUtils.readyLatch;
        // A null latch leaves the flag unclaimed, so a later call made after the latch exists can
        // still count down.
        if (readyLatch != null && claimCountDown()) {
            // Claimed before the bit check, so when the vivo bit is off, this process never counts
            // down for vivo later either.
            // 0x1000000 是 vivo 通道的标志位
            if ((PushUtils.channelFlags & 0x1000000) != 0) {
                readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "vivo 成功回调， countDown -1");
            }
        }
        return 0;
    }
}
