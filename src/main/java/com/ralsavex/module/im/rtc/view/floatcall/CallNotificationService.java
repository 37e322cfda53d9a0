/*
 * Runs the foreground service that keeps an ongoing-call notification up while a call is active.
 * Each start command reads the title, content, type and target activity intent from its extras. It
 * wraps the target in a PendingIntent, builds the notification, and promotes the service to the
 * foreground with it. Destroying the service removes that notification and stops any call
 * vibration.
 */
package com.ralsavex.module.im.rtc.view.floatcall;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.notification.NotificationUtil;
import com.ralsavex.module.im.rtc.util.CallEffectUtils;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * 通话前台Service
 */
public class CallNotificationService extends Service {
    /**
     * Hot-patch hook checked at the top of each method; when a patch claims the call, the method
     * returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 25885, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null intent, as on a system restart of the service, skips the notification, so the
        // service is not put in the foreground.
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String type = intent.getStringExtra("type");
            Intent targetIntent = intent.getParcelableExtra("target");
            PendingIntent pendingIntent = createContentIntent(targetIntent);
            // 110 is the notification id, so a later start with the same id replaces the
            // notification already shown.
            startForeground(110, buildNotification(pendingIntent, title, content, type));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing true also removes the notification when leaving the foreground state.
        stopForeground(true);
        // Stops the vibration that FloatCallManager starts for type "3" invitations, so ending the
        // service also ends the buzzing.
        CallEffectUtils.cancelVibrate(this);
        super.onDestroy();
    }


    private PendingIntent createContentIntent(Intent targetIntent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetIntent}, this, changeQuickRedirect, false, 25888, new Class[]{Intent.class}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
       // Request code 110 with FLAG_UPDATE_CURRENT means that when the target matches an existing
       // PendingIntent in action, data and component, its extras are replaced by the newest ones.
       return PendingIntent.getActivity(this, 110, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification buildNotification(PendingIntent pendingIntent, String title, String content, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pendingIntent, title, content, type}, this, changeQuickRedirect, false, 25887, new Class[]{PendingIntent.class, String.class, String.class, String.class}, Notification.class);
        if (result.isSupported) {
            return (Notification) result.result;
        }
        NotificationCompat.Builder builder = NotificationUtil.createBuilder(this, 1)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        // Type "3" is an invitation: it turns on default sound, vibration and lights and puts the
        // app name in the title, moving the given title into the text ahead of the invitation
        // phrase; other types keep title and content as passed.
        if ("3".equals(type)) {
            // 语音通话邀请
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentTitle(ServiceLocator.getInstance().getString(R.string.ralsavex_app_name))
                    .setContentText(title + "：邀请您语音通话");
        }
        return builder.build();
    }
}
