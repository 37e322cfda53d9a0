/*
 * Coordinates the services for a voice call through one process-wide instance. startCallService
 * records the target activity intent and type, shows the floating window for type "1", restarts
 * CallNotificationService with fresh extras, and vibrates for type "3". endCall stops the window,
 * optionally the vibration, and then the notification service. The Intent fields remember what was
 * started so the matching services can be stopped later.
 */
package com.ralsavex.module.im.rtc.view.floatcall;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.rtc.util.CallEffectUtils;

import app.common.util.ServiceLocator;

public class FloatCallManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile FloatCallManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent last used to start CallNotificationService; endCall stops that service and clears
     * this field.
     */
    private Intent callServiceIntent;
    private Intent floatBallIntent;
    private Intent targetIntent;
    // 缓存目标及当前语音类型
    private String callType;


    public static FloatCallManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25904, new Class[0], FloatCallManager.class);
        if (result.isSupported) {
            return (FloatCallManager) result.result;
        }

        if (instance == null) {
            synchronized (FloatCallManager.class) {
                if (instance == null) {
                    instance = new FloatCallManager();
                }
            }
        }
        return instance;
    }


    private void stopFloatBall(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25899, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing floatBallIntent after stopping means a second call does nothing until
        // startFloatBall sets it again.
        if (context != null && floatBallIntent != null) {
            context.stopService(floatBallIntent);
            floatBallIntent = null;
        }

    }

    private void startFloatBall(Context context, String type, Intent targetIntent) {
        if (PatchProxy.proxy(new Object[]{context, type, targetIntent}, this, changeQuickRedirect, false, 25898, new Class[]{Context.class, String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Stops any previous window first, because FloatBallService ignores a repeated start while
        // its window exists and would keep the old extras.
        if (floatBallIntent != null) {
            context.stopService(floatBallIntent);
        }
        floatBallIntent = new Intent(context, FloatBallService.class);
        floatBallIntent.putExtra("type", type);
        floatBallIntent.putExtra("target", targetIntent);
        try {
            // Below Android 6.0 no runtime overlay check is made; from 6.0 on, the window starts
            // only if the user allowed drawing over other apps, and otherwise nothing happens and
            // nothing is reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //6.0才用动态权限
                context.startService(floatBallIntent);
            } else if (Settings.canDrawOverlays(context)) {
                context.startService(floatBallIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启service
     */
    public void startCallService(Context context, String type, String title, Intent targetIntent) {
        if (PatchProxy.proxy(new Object[]{context, type, title, targetIntent}, this, changeQuickRedirect, false, 25900, new Class[]{Context.class, String.class, String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        this.targetIntent = targetIntent;
        this.callType = type;
        // Only type "1" gets the floating window; every type gets the notification service below.
        if ("1".equals(type)) {
            startFloatBall(context, type, targetIntent);
        }
        // Stopping the old service before starting a new one makes the notification rebuild from
        // the new title, type and target.
        if (callServiceIntent != null) {
            context.stopService(callServiceIntent);
        }
        try {
            callServiceIntent = new Intent(context, CallNotificationService.class);
            callServiceIntent.putExtra("title", title);
            callServiceIntent.putExtra("content", "语音通话中，轻点以继续");
            callServiceIntent.putExtra("type", type);
            callServiceIntent.putExtra("target", targetIntent);
            context.startService(callServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("3".equals(type)) {
            // Invitation vibration uses the application context; CallNotificationService.onDestroy
            // cancels it, and so does endCall when isEndVibrate is true.
            CallEffectUtils.vibrate(ServiceLocator.getInstance().getContext(), -1);
        }
    }


    public void endCall(Context context, boolean isEndVibrate) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isEndVibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25902, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The target is cleared before the null check, so even a call with a null context forgets
        // it.
        this.targetIntent=null;
        if (context == null) {
            return;
        }
        stopFloatBall(context);
        if (isEndVibrate) {
            CallEffectUtils.cancelVibrate(context);
        }
        // The notification service is stopped last; its onDestroy removes the notification and
        // cancels vibration whatever isEndVibrate was.
        if (callServiceIntent != null) {
            context.stopService(callServiceIntent);
            callServiceIntent=null;
        }
    }

}
