package com.dortefen.ralsavex.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dortefen.ralsavex.push.core.ZZPushMessage;

import java.util.Map;

/**
 * Shows media push notifications from a layout: map keys are view id names in that layout, text
 * values are set as text, image values are drawable names (or bitmaps). A tap sends the click
 * broadcast back to this app's push receiver.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "default";

    private NotificationHelper() {
    }

    /** Shows the notification; imageMap values are drawable resource names. */
    public static void showNotification(Context context, int notifyId, int layoutId, int channel, boolean sound,
                                        boolean vibration, boolean lights, String msgId, String biz, String token,
                                        Map<String, String> textMap, Map<String, String> imageMap) {
        RemoteViews views = createViews(context, layoutId, textMap);
        if (imageMap != null) {
            for (Map.Entry<String, String> entry : imageMap.entrySet()) {
                int viewId = context.getResources().getIdentifier(entry.getKey(), "id", context.getPackageName());
                int drawableId = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
                views.setImageViewResource(viewId, drawableId);
            }
        }
        post(context, views, notifyId, channel, sound, vibration, lights, msgId, biz, token);
    }

    /** Shows the notification; imageMap values are loaded bitmaps (null entries are skipped). */
    public static void showNotificationWithBitmaps(Context context, int notifyId, int layoutId, int channel, boolean sound,
                                                   boolean vibration, boolean lights, String msgId, String biz, String token,
                                                   Map<String, String> textMap, Map<String, Bitmap> imageMap) {
        RemoteViews views = createViews(context, layoutId, textMap);
        if (imageMap != null) {
            for (Map.Entry<String, Bitmap> entry : imageMap.entrySet()) {
                if (entry.getValue() != null) {
                    int viewId = context.getResources().getIdentifier(entry.getKey(), "id", context.getPackageName());
                    views.setImageViewBitmap(viewId, entry.getValue());
                }
            }
        }
        post(context, views, notifyId, channel, sound, vibration, lights, msgId, biz, token);
    }

    private static RemoteViews createViews(Context context, int layoutId, Map<String, String> textMap) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        if (textMap != null) {
            for (Map.Entry<String, String> entry : textMap.entrySet()) {
                int viewId = context.getResources().getIdentifier(entry.getKey(), "id", context.getPackageName());
                views.setTextViewText(viewId, entry.getValue());
            }
        }
        return views;
    }

    private static void post(Context context, RemoteViews views, int notifyId, int channel, boolean sound,
                             boolean vibration, boolean lights, String msgId, String biz, String token) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "默认", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int smallIcon = context.getResources().getIdentifier("icon_small_notification", "drawable", context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setContent(views)
                .setContentIntent(createClickIntent(context, notifyId, channel, msgId, biz, token));
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (sound) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibration) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }
        manager.notify(notifyId, notification);
    }

    /** The click broadcast: push_type 0, push_action 4 (clicked), the message under push_value. */
    private static PendingIntent createClickIntent(Context context, int notifyId, int channel, String msgId, String biz, String token) {
        ZZPushMessage message = new ZZPushMessage(channel);
        message.setNotifyId(notifyId);
        message.setContent(msgId);
        message.setPassThrough(true);
        message.setBiz(biz);
        message.setToken(token);
        Intent intent = new Intent("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        intent.putExtra("push_action", 4);
        intent.putExtra("push_value", message);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, notifyId, intent, flags);
    }
}
