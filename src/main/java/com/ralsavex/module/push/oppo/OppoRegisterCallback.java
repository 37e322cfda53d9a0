/*
 * Receives the Heytap push SDK's results for registration, unregistration and status queries; most
 * of these are only logged. A successful onRegister stores the register id in push config,
 * releases the shared readiness latch at most once, and broadcasts the id inside the app. Failed
 * registrations are re-requested a limited number of times, and a successful unregistration clears
 * the stored id. OPPushClient creates a new instance for each register call, so the retry count
 * and latch flag belong to that registration.
 */
package com.ralsavex.module.push.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushUtils;

import java.util.concurrent.CountDownLatch;

public class OppoRegisterCallback implements ICallBackResultService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first saveRegisterId that finds a latch, so this instance counts the latch down
     * at most once even after repeated successes. It is set even when the channel bit is clear.
     */
    private transient volatile boolean countedDown;
    /**
     * Used for config storage and the broadcast. It is whatever Context OPPushClient.register
     * received, not necessarily the application context.
     */
    private final Context appContext;
    /**
     * Counts consecutive failed onRegister results and is reset to 0 on success.
     */
    private transient int retryCount;

    OppoRegisterCallback(Context context) {
        appContext = context;
    }

    /**
     * 保存注册信息
     *
     * @param registerId 注册id
     */
    private void saveRegisterId(String registerId) {
        if (PatchProxy.proxy(new Object[]{registerId}, this, changeQuickRedirect, false, 29543, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(PushDebugLog.tag + "oppo registerId = " + registerId);
        // Stored under oppo_token; onUnRegister overwrites the same key with an empty string.
        PushUtils.putConfigString(appContext, "oppo_token", registerId);

        CountDownLatch readyLatch = PushUtils.readyLatch;
        // If the latch is still null, countedDown stays false, so a later save can count down once
        // a latch exists.
        if (readyLatch != null && !countedDown) {
            countedDown = true;
            // Counts down only when bit 0x100000 is set in channelFlags. For example, flags
            // 0x100001 count down, while flags 0x000001 do not but still mark countedDown.
            if ((PushUtils.channelFlags & 0x100000) != 0) {
                readyLatch.countDown();
                Logger.v(PushDebugLog.tag + "oppo 初始化成功回调， countDown -1");
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        // 1048576 equals the 0x100000 channel bit tested above.
        intent.putExtra("push_ext_channel", 1048576);
        intent.putExtra("push_value", registerId);

        // setPackage keeps the broadcast inside this app, and only receivers holding the package's
        // ZZPUSH_RECEIVE permission get it.
        appContext.sendBroadcast(intent, appContext.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onError(int responseCode, String errorMsg, String cmd, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), errorMsg, cmd, content}, this, changeQuickRedirect, false, 29549, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PushDebugLog.logInfo("OppoPushCallbackResultServiceImpl#onError，通知状态错误 code=" + responseCode + ",msg=" + errorMsg);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), new Integer(status)}, this, changeQuickRedirect, false, 29548, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A result counts as normal only when both the response code and the status are zero; both
        // branches only log.
        if (responseCode == 0 && status == 0) {
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onGetNotificationStatus，通知状态正常 code=" + responseCode + ",status=" + status);
        } else {
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onGetNotificationStatus，通知状态错误 code=" + responseCode + ",status=" + status);
        }
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), new Integer(status)}, this, changeQuickRedirect, false, 29547, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (responseCode == 0 && status == 0) {
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onGetPushStatus，Push状态正常 code=" + responseCode + ",status=" + status);
        } else {
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onGetPushStatus，Push状态错误 code=" + responseCode + ",status=" + status);
        }
    }

    @Override
    public void onRegister(int responseCode, String registerId, String detail, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), registerId, detail, extra}, this, changeQuickRedirect, false, 29544, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty id counts as a failure even when the response code is 0.
        if (responseCode == 0 && !TextUtils.isEmpty(registerId)) {
            retryCount = 0;
            saveRegisterId(registerId);
            Logger.log(PushDebugLog.tag + "注册成功 registerId:" + registerId);
        } else {
            // Re-request registration at most twice after failures
            if (retryCount < 2) {
                HeytapPushManager.getRegister();
            }
            // The increment comes after the check. Failures seen with retryCount 0 and 1 call
            // getRegister, the third and later failures only log, and a success resets the count.
            retryCount++;
            // Whatever the SDK passed as registerId on failure is logged as the message.
            Logger.log(PushDebugLog.tag + "注册失败 code=" + responseCode + ",msg=" + registerId);
        }
    }

    @Override
    public void onSetPushTime(int responseCode, String result) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), result}, this, changeQuickRedirect, false, 29546, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onSetPushTime，SetPushTime code=" + responseCode + ",result:" + result);
    }

    @Override
    public void onUnRegister(int responseCode, String detail, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseCode), detail, extra}, this, changeQuickRedirect, false, 29545, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a zero code clears the stored id; on failure the old id stays in config.
        if (responseCode == 0) {
            PushUtils.putConfigString(appContext, "oppo_token", "");
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onUnRegister，注销成功 code=" + responseCode);
        } else {
            PushDebugLog.logDebug("OppoPushCallbackResultServiceImpl#onUnRegister，注销失败 code=" + responseCode);
        }
    }
}
