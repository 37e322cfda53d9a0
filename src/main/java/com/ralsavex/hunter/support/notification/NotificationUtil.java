/*
 * Builds notification builders for a channel index that selects entries from two parallel
 * string-array resources, and on Android O and later creates that channel if the system does not
 * have it yet. Icons and the accent color depend on the API level and on the device brand. Errors
 * while styling the builder are logged and the builder is still returned. notifyIfValid posts a
 * notification only when it has a small icon, and logs the case otherwise.
 */
package com.ralsavex.hunter.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.hunter.R;

import lib.core.util.app.context.AppUtil;
import lib.common.base.device.DeviceInfoProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知工具类
 */
@NBSInstrumented
public class NotificationUtil {

    /**
     * Source-retained marker for the level argument of createBuilder; it lists no constants, so
     * callers pass the array index directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelMode {
    }

    /**
     * 图标
     */
    private static final int smallIcon = R.drawable.icon_small_notification;
    private static final int largeIcon = R.drawable.icon_large_notification;
    /**
     * Below Lollipop the large-icon drawable also serves as the small icon.
     */
    private static final int fallbackSmallIcon = largeIcon;

    public static NotificationCompat.Builder createBuilder(Context context, @ChannelMode int level) {
        // Both arrays are read with the same index, so entry i of each describes one channel;
        // level 1 uses channelIds[1] as the id and channelNames[1] as the visible name.
        final String[] channelIds = context.getResources().getStringArray(R.array.notification_id);
        final String[] channelNames = context.getResources().getStringArray(R.array.notification_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelIds[level]);

        // Styling errors are caught so the channel is still created and the builder returned; such
        // a builder may lack a small icon, and notifyIfValid then refuses to post it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(smallIcon);
                // On devices matching this brand check, neither the large icon nor the accent
                // color is set; only the small icon is.
                if (!isOppoDevice()) {
                    builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), largeIcon)).setColor(AppUtil.getInstance().getColor(R.color.ralsavex_color));
                }
            } else {
                builder.setSmallIcon(fallbackSmallIcon);
            }
            // Later posts that reuse a notification id still showing update it without sounding or
            // vibrating again.
            builder.setOnlyAlertOnce(true);
        } catch (Exception e) {
            Exception normalException = e;
            e.printStackTrace();
            logNotification("TEST_NOTIFY", "Normal Exception = " + normalException.toString());
        }

        // Channels exist only from API 26; an existing channel is left as it is, so the name and
        // importance given here apply only when the id is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelIds[level]);
                if (channel == null) {
                    channel = new NotificationChannel(channelIds[level], channelNames[level], NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
        return builder;
    }

    /**
     * 判断是否是oppo手机
     */
    public static boolean isOppoDevice(){
        String deviceName = DeviceInfoProvider.getInstance().getDeviceInfo().getBrand();
        return "oppo".equals(deviceName.toLowerCase());
    }

    /**
     * A null manager or notification is dropped silently; a notification with icon 0 is logged to
     * the client event log instead of posted.
     */
    public static final void notifyIfValid(NotificationManager nm, int id, Notification notification){
        if (nm != null && notification != null && notification.icon != 0) {
            nm.notify(id, notification);
        } else {
            if (notification != null) {
                logNotification("TEST_NOTIFY", "notification.icon == 0 ? " + (notification.icon == 0));
            }
        }
    }

    /**
     * Extras are passed through to the event log unchanged, together with the application context.
     */
    private static void logNotification(String tag, String msg, String... extras) {
        LegoLog.logEvent(AppUtil.getInstance().getApplicationContext(), tag, msg, extras);
    }
}
