/*
 * Turns a NotificationPayload into a notification with a custom view and posts it.
 * showPushNotification is the entry point: payloads with an image URL go through showWithImage,
 * which starts BannerImageTask or LayoutImageTask and reaches postNotificationWithBitmaps once the
 * bitmaps are loaded. Other payloads go through showDefaultNotification to postNotification, which
 * sets drawable resources by name. Both posting methods start from createBuilder, fill a
 * RemoteViews by looking up view ids by name, attach the broadcast PendingIntent from
 * createContentIntent, then add flags and sound, vibrate and light defaults before notifying under
 * the payload's id.
 */
package com.ralsavex.module.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.brand.RomBrand;
import com.dortefen.ralsavex.brand.RomBrandDetector;
import com.ralsavex.module.push.core.NotificationPayload;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and the redirect field, so no state is shared between posts.
 */
@NBSInstrumented
public class NotificationHelper {

    /**
     * Static redirect read by PatchProxy.proxy at the start of each method; the code below runs
     * only while it reports no supported result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static NotificationCompat.Builder createBuilder(Context context,
            int smallIcon) {
        Object[] objects = {context, new Integer(smallIcon)};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29355, new Class[]{Context.class,
                        Integer.TYPE}, NotificationCompat.Builder.class);
        if (patchProxyResult.isSupported) {
            return (NotificationCompat.Builder) patchProxyResult.result;
        }
        // Every builder uses channel id "default". On API 26 and later the block below creates
        // that channel if it is absent, so posts from this builder always have an existing
        // channel.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context,
                "default");
        // Android 5.0+, 使用新的style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.setSmallIcon(smallIcon);
            // On Lollipop and later the large icon is the small icon decoded as a bitmap, and the
            // accent color is fixed; before Lollipop only the packaged small icon is set and the
            // smallIcon argument is not used.
            notification.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), smallIcon));
            notification.setColor(0xFFFAA920);
            //设置通知渠道
            //Android 8.0及其以上系统，通知必须设置一个channel，其ID必须与传入的渠道参数一致
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建一个默认的NotificationChannel
                final NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is created only when the lookup finds none, so an existing "default"
                // channel is left as it is on later calls.
                if (notificationManager != null && notificationManager.getNotificationChannel(
                        "default") == null) {
                    // 通知渠道的id
                    String id = "default";
                    // 用户可以看到的通知渠道的名字.
                    CharSequence name = "默认";

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                    mChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
        } else {
            notification.setSmallIcon(R.drawable.icon_small_notification);
        }

        return notification;
    }

    /**
     * 构造 contentIntent.
     */
    private static PendingIntent createContentIntent(Context context, int notifyId, int channelId,
            String content, String biz, String token) {
        // notifyId is also the PendingIntent request code, combined with FLAG_UPDATE_CURRENT.
        // Notifications 5 and 6 therefore get separate intents, while a second post with id 5
        // reuses the first PendingIntent and replaces its extras with the new message.
        Object[] objects = {context, new Integer(notifyId), new Integer(channelId), content, biz,
                token};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29356, new Class[]{Context.class,
                        Integer.TYPE, Integer.TYPE, String.class, String.class,
                        String.class}, PendingIntent.class);
        if (patchProxyResult.isSupported) {
            return (PendingIntent) patchProxyResult.result;
        }
        Logger.log(PushDebugLog.tag + "content = %s", content);
        // A tap sends a broadcast restricted to this package with action
        // "com.dortefen.ralsavex.push.common" and extras push_type 0, push_action 4 and
        // push_value. push_value holds a ZZPushMessage built from the channel id, notification id,
        // content, biz code and token, and marked pass-through.
        Intent contentIntent = new Intent();
        ZZPushMessage message = new ZZPushMessage(channelId);
        message.setNotifyId(notifyId);
        message.setContent(content);
        message.setPassThrough(true);
        message.setBiz(biz);
        message.setToken(token);
        contentIntent.setAction("com.dortefen.ralsavex.push.common");
        contentIntent.setPackage(context.getPackageName());
        contentIntent.putExtra("push_type", 0);
        contentIntent.putExtra("push_action", 4);
        contentIntent.putExtra("push_value", message);
        contentIntent.setPackage(context.getPackageName());

        //待处理的intent.
        return PendingIntent.getBroadcast(context, notifyId, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts without downloading anything. An empty layout name falls back to the packaged banner
     * layout with title, description and the packaged small icon in the view named "image".
     * Otherwise the named layout is resolved in this package and filled from the payload's own
     * text and drawable maps, whose values must be drawable resource names, not image sources.
     */
    private static void showDefaultNotification(Context context,
                                                @NonNull NotificationPayload payload) {
        Object[] objects = {context, payload};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29354, new Class[]{Context.class,
                        NotificationPayload.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        //如果是标准样式, 没有传布局文件.
        String layoutName = payload.getLayoutName();
        // TextUtils.isEmpty treats null and "" alike, so a payload without a layout name takes the
        // banner path.
        if (TextUtils.isEmpty(layoutName)) {
            Map<String, String> textValue = new HashMap<>();
            textValue.put("title", payload.getTitle());
            textValue.put("description", payload.getDescription());
            Map<String, String> drawableValues = new HashMap<>();
            drawableValues.put("image", "icon_small_notification");
            postNotification(
                    context,
                    payload.getNotificationId(),
                    R.layout.notification_template_base_banner,
                    payload.getChannel(),
                    payload.isSound(),
                    payload.isVibrate(),
                    payload.isLights(),
                    payload.getContent(),
                    payload.getBusinessCode(),
                    payload.getToken(),
                    textValue,
                    drawableValues
            );
        } else {
            int layoutId = context.getResources()
                    .getIdentifier(layoutName, "layout", context.getPackageName());
            postNotification(
                    context,
                    payload.getNotificationId(),
                    layoutId,
                    payload.getChannel(),
                    payload.isSound(),
                    payload.isVibrate(),
                    payload.isLights(),
                    payload.getContent(),
                    payload.getBusinessCode(),
                    payload.getToken(),
                    payload.getTextValues(),
                    payload.getDrawableValues()
            );
        }
    }

    /**
     * Both maps hold names, not ids. {"title": "Hi"} sets the text of the view whose id is title,
     * and {"image": "icon_small_notification"} shows that drawable resource in the view whose id
     * is image. Apart from how images are set, the steps match postNotificationWithBitmaps.
     */
    @UiThread
    private static void postNotification(
            Context context,
            int notifyId,
            int layoutId,
            int channelId,
            boolean isSound,
            boolean isVibrate,
            boolean isLight,
            String content,
            String biz,
            String token,
            @Nullable Map<String, String> textValues,
            @Nullable Map<String, String> drawableValues
    ) {
        Object[] objects = {context, new Integer(notifyId), new Integer(layoutId), new Integer(channelId), new Byte(isSound ? (byte) 1 : 0), new Byte(isVibrate ? (byte) 1 : 0), new Byte(isLight ? (byte) 1 : 0), content, biz, token, textValues, drawableValues};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29350, new Class[]{Context.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,
                        Boolean.TYPE, String.class, String.class, String.class, Map.class,
                        Map.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        NotificationCompat.Builder builder = createBuilder(context,
                R.drawable.icon_small_notification);
        builder.setWhen(System.currentTimeMillis());
        // The RemoteViews is inflated from this app's own package, so layoutId and every id looked
        // up below must belong to it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        if (textValues != null) {
            for (Map.Entry<String, String> entry : textValues.entrySet()) {
                String viewId = entry.getKey();
                String value = entry.getValue();
                int nameId = context.getResources()
                        .getIdentifier(viewId, "id", context.getPackageName());
                remoteViews.setTextViewText(nameId, value);
            }
        }

        if (drawableValues != null) {
            for (Map.Entry<String, String> entry : drawableValues.entrySet()) {
                String viewId = entry.getKey();
                String value = entry.getValue();
                Resources resources = context.getResources();
                int idName = resources.getIdentifier(viewId, "id", context.getPackageName());
                int idDrawable = resources.getIdentifier(value, "drawable", context.getPackageName());
                remoteViews.setImageViewResource(idName, idDrawable);
            }
        }
        // The custom view replaces the standard template. The content intent is attached next, so
        // a tap sends the broadcast built in createContentIntent.
        builder.setContent(remoteViews);
        PendingIntent pendingIntent = createContentIntent(context, notifyId, channelId, content,
                biz, token);
        builder.setContentIntent(pendingIntent);

        Notification notify;
        // Before Jelly Bean the builder's older getNotification call produces the notification;
        // later versions use build().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notify = builder.getNotification();
        } else {
            notify = builder.build();
        }
        // Auto-cancel removes the notification when the user taps it. The ROM brand is checked on
        // every post, and only OPPO devices also get the ongoing flag.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        if (RomBrand.OPPO == RomBrandDetector.getInstance()) {
            // OPPO 机型额外标记为持续通知
            notify.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The defaults are added bit by bit. With isSound and isLight true and isVibrate false,
        // the result is DEFAULT_SOUND | DEFAULT_LIGHTS; with all three false, defaults stays as
        // build() left it.
        if (isSound) {
            notify.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrate) {
            notify.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            notify.defaults |= Notification.DEFAULT_LIGHTS;
        }
        // Posting under notifyId replaces any notification already shown with the same id,
        // matching the PendingIntent request code.
        notificationManager.notify(notifyId, notify);
    }

    /**
     * Public entry point. hasImageUrl alone decides between the background image load and the
     * immediate post built from resource names.
     */
    public static void showPushNotification(Context context, @NonNull NotificationPayload payload) {
        Object[] objects = {context, payload};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29351, new Class[]{Context.class,
                        NotificationPayload.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (payload.hasImageUrl()) {
            showWithImage(context, payload);
        } else {
            showDefaultNotification(context, payload);
        }

    }

    /**
     * Same steps as postNotification, except that the image values are bitmaps set with
     * setImageViewBitmap. It is package-private so that both image tasks can call it from
     * onPostExecute, which runs on the main thread.
     */
    @UiThread
    static void postNotificationWithBitmaps(
            Context context,
            int notifyId,
            int layoutId,
            int channelId,
            boolean isSound,
            boolean isVibrate,
            boolean isLight,
            String content,
            String biz,
            String token,
            @Nullable Map<String, String> textValues,
            @Nullable Map<String, Bitmap> bitmaps
    ) {
        Object[] objects = {context, new Integer(notifyId), new Integer(layoutId), new Integer(channelId), new Byte(isSound ? (byte) 1 : 0), new Byte(isVibrate ? (byte) 1 : 0), new Byte(isLight ? (byte) 1 : 0), content, biz, token, textValues, bitmaps};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29352, new Class[]{Context.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,
                        Boolean.TYPE, String.class, String.class, String.class, Map.class,
                        Map.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        NotificationCompat.Builder builder = createBuilder(context,
                R.drawable.icon_small_notification);
        builder.setWhen(System.currentTimeMillis());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        if (textValues != null) {
            for (Map.Entry<String, String> entry : textValues.entrySet()) {
                String viewId = entry.getKey();
                String value = entry.getValue();
                remoteViews.setTextViewText(
                        context.getResources().getIdentifier(viewId, "id", context.getPackageName()),
                        value
                );
            }
        }

        // A null bitmaps map, as LayoutImageTask returns when the payload names no images, skips
        // image views entirely and leaves only the text.
        if (bitmaps != null) {
            for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
                String viewId = entry.getKey();
                Bitmap bitmap = entry.getValue();
                remoteViews.setImageViewBitmap(
                        context.getResources().getIdentifier(viewId, "id", context.getPackageName()),
                        bitmap
                );
            }
        }
        builder.setContent(remoteViews);
        PendingIntent pendingIntent = createContentIntent(context, notifyId, channelId, content,
                biz, token);
        builder.setContentIntent(pendingIntent);

        Notification notify;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notify = builder.getNotification();
        } else {
            notify = builder.build();
        }
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        if (RomBrand.OPPO == RomBrandDetector.getInstance()) {
            // OPPO 机型额外标记为持续通知
            notify.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (isSound) {
            notify.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrate) {
            notify.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            notify.defaults |= Notification.DEFAULT_LIGHTS;
        }
        notificationManager.notify(notifyId, notify);
    }

    /**
     * Returns at once; the notification is posted later from the task's onPostExecute. With no
     * layout name, BannerImageTask receives payload.getImage() as its single argument. Otherwise
     * LayoutImageTask receives the whole payload and loads each drawable value. AsyncTask requires
     * execute to be called on the main thread.
     */
    private static void showWithImage(Context context, @NonNull NotificationPayload payload) {
        Object[] objects = {context, payload};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                (Object) null, changeQuickRedirect, true, 29353, new Class[]{Context.class,
                        NotificationPayload.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        String layoutName = payload.getLayoutName();
        if (TextUtils.isEmpty(layoutName)) {
            //如果没有传布局文件
            new BannerImageTask(context, payload).execute(payload.getImage());
        } else {
            new LayoutImageTask(context, layoutName, payload).execute(payload);
        }
    }
}
