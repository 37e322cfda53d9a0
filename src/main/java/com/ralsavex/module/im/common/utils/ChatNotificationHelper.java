/*
 * Raises user-facing prompts for chat: a warning when sending a message fails, and system
 * notifications for new or recalled messages. Send failures take one of two paths, depending on
 * whether ActivityTracker reports a current page. One path is an in-app pop limited to once every
 * five minutes. The other is a single system notification with id 100, which stays suppressed
 * until clearSendFailState resets the static flags. Message notifications first ask the main
 * module for the sound switch through ApiRouter, then build and post the notification in the
 * callback; all state is static and shared by the whole process.
 */
package com.ralsavex.module.im.common.utils;

import com.ralsavex.im.sdk.utils.NumberUtils;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dortefen.lib.base.log.core.LOGGER;
import com.ralsavex.base.notification.NotificationBuilder;
import com.ralsavex.base.notification.NotificationIntentFactory;
import com.ralsavex.base.notification.NotificationUtil;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.ChatActivity;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;
import com.ralsavex.module.im.business.contacts.three.MessageCenterFragmentV2;
import com.ralsavex.module.im.view.popup.TotalStationInfo;
import com.ralsavex.module.im.view.popup.TotalStationPopUtil;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.res.color.ClientLogUtil;
import app.common.im.core.R;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 发送消息失败的消息提示
 */
public class ChatNotificationHelper {

    /**
     * 上次前台提示的时间
     */
    private static long lastNotifyTime = 0;

    /**
     * 本次进程是否已经在后台提示过
     */
    private static boolean notifiedInBackground = false;

    /**
     * 记录每个用户最近一次通知所对应消息的clientId
     */
    private static LruCache<Integer, Long> lastMessageTimes = new LruCache<>(20);

    /**
     * 清除发送消息失败的提示
     */
    public static void clearSendFailState() {
        // Cancels notification 100, the background failure notice, and zeroes both throttles so
        // the next failure can prompt again on either path.
        NotificationUtil.cancelNotification(100);
        notifiedInBackground = false;
        lastNotifyTime = 0;
    }

    /**
     * When set, supplies the intent a tapped notification opens; when null the app's launch intent
     * is used instead.
     */
    private static NotificationIntentFactory launchIntentFactory;

    /**
     * The title falls back to the app name when empty, and the id is also the PendingIntent
     * request code, so each id keeps a separate tap intent; FLAG_AUTO_CANCEL removes the
     * notification once tapped.
     */
    @TargetApi(11)
    private static Notification buildNotification(Context ctx, int id, String title, String text) {
        NotificationCompat.Builder builder = NotificationUtil.createBuilder(ctx, 1);

        // 如果没有设置标题，那么就显示应用名
        if (ServiceLocator.stringUtil().isEmpty(title, false)) {
            builder.setContentTitle(ctx.getString(R.string.ralsavex_app_name));
        } else {
            builder.setContentTitle(title);
        }

        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(createContentIntent(ctx, id));

        // build() needs API 16 (JELLY_BEAN); older releases use getNotification().
        Notification noty = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();

        //设置为点击后自动取消
        noty.flags |= Notification.FLAG_AUTO_CANCEL;
        return noty;
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
     * code instead of keeping the old ones.
     */
    private static PendingIntent createContentIntent(Context ctx, int id) {
        PendingIntent pendingIntent = null;
        if (launchIntentFactory != null) {
            pendingIntent = PendingIntent.getActivity(ctx, id, launchIntentFactory.createIntent(null), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(ctx, id, ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Checks only fragments added directly to the activity's support FragmentManager, returning
     * true when a MessageCenterFragmentV2 among them is visible.
     */
    private static boolean isMessageCenterVisible(FragmentActivity ctx) {
        FragmentManager fragmentManager = ctx.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof MessageCenterFragmentV2 && f.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void notifySendMsgFail() {
        String topTag = ActivityTracker.getInstance().getTopTag();
        boolean isMainPageForeground = topTag != null && topTag.contains("MainActivity");
        LOGGER.debug("sendMsgFailedNotification foreTime=%d backShown=%b %s", lastNotifyTime, notifiedInBackground, "appscheme://jump/core/msgCenter/jump");
        // A current tag is taken as the app being in the foreground; without one the background
        // notification path runs.
        if (ActivityTracker.getInstance().hasCurrentTag()) {
            long now = SystemClock.elapsedRealtime(); //android.os.SystemClock.elapsedRealtime(), 从开机到现在的毫秒数(手机睡眠(sleep)的时间也包括在内)。
            // Five-minute throttle on elapsedRealtime: with the last prompt at 1,000,000 ms, a
            // failure at 1,200,000 ms (200,000 < 300,000) returns, while one at 1,300,000 ms
            // passes and becomes the new mark. The mark is taken before the checks below, so the
            // window starts even when no pop ends up shown.
            if ((now - lastNotifyTime) >= DateUtils.MINUTE_IN_MILLIS * 5) {
                lastNotifyTime = now;
            } else {
                return;
            }
            ClientLogUtil.logEvent("PAGECHAT", "notifySendMsgFail", "status", "foreground");
            BaseActivity baseActivity = ActivityTracker.getInstance().getTopActivity();
            // Skips the pop when the top page reports hasCancelCallback, is ChatActivity or
            // ChatSmActivity, or shows the message center; otherwise a TotalStationPopUtil pop
            // linking to the message center is shown if one can be built.
            if (baseActivity != null && !baseActivity.hasCancelCallback()) {
                if ((baseActivity instanceof ChatActivity) || (baseActivity instanceof ChatSmActivity)) {
                    return;
                }
                if (isMessageCenterVisible(baseActivity)) {
                    return;
                }
                TotalStationInfo totalStationInfo = TotalStationPopUtil.buildSendFailedInfo("appscheme://jump/core/msgCenter/jump");
                if (null != totalStationInfo) {
                    TotalStationPopUtil.showPop(baseActivity, totalStationInfo);
                }
            }
        } else if (!notifiedInBackground) {
            notifiedInBackground = true;
            new NotificationBuilder()
                    .setNotificationId(100)
                    .setTitle(ServiceLocator.appUtil().getString(R.string.send_msg_fail_prompt_title))
                    .setText(ServiceLocator.appUtil().getString(R.string.send_msg_fail_prompt_content))
                    .setAction("appscheme://jump/core/msgCenter/jump")
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .show();
            ClientLogUtil.logEvent("PAGECHAT", "notifySendMsgFail", "status", "background");
        }
    }

    /**
     * 提示一条消息，是否带提示音由声音开关设置决定
     * @param notificationId 通知的id
     * @param notiTitle 显示在通知栏上面的标题
     * @param msgContent 显示在通知栏下面的详细内容
     */
    public static void sendNotification(int notificationId, String notiTitle, String msgContent) {
        // The notification is posted asynchronously from the callback once the sound switch answer
        // arrives; the status code is not consulted.
        ApiRouter.getInstance().newRequestBuilder()
                .setModule("main")
                .setController("ApiBradge")
                .setAction("getSettingSoundSwitch")
                .build()
                .send(new ApiCallback<Boolean>(Boolean.class) {
                    @Override
                    public void onResult(int status, Boolean data) {
                        showNotification(status, data);
                    }

                    private void showNotification(int code, Boolean b) {
                        Context ctx = ServiceLocator.appUtil().getContext();
                        LOGGER.debug("ModuleIM sendNotification id=%s title=%s content=%s", notificationId, notiTitle, msgContent);
                        try {
                            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            Notification noty = buildNotification(ctx, notificationId, notiTitle, msgContent);
                            // Sound is added only when the answer is true; a null or false answer
                            // gives a silent notification.
                            if (b != null && b) {
                                noty.defaults = Notification.DEFAULT_SOUND;
                            }
                            // Posting needs a manager and a content intent; otherwise the
                            // notification is dropped silently, as is any exception.
                            if (mNotificationManager != null && noty != null && noty.contentIntent != null) {
                                NotificationUtil.notify(mNotificationManager, notificationId, noty);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 对聊天中收到的新消息进行推送提示
     * 撤回的消息如果是该用户最近一次提示过的消息,则提示撤回
     * */
    public static void notifyNewMessage(@NonNull ChatMsgBase msgBase){
        String userId = msgBase.getUserName();
        if(ServiceLocator.stringUtil().isNullOrEmpty(userId, false)){
            return ;
        }
        // The hash of the user name serves as both notification id and cache key, so each user's
        // new notification replaces that user's previous one in the tray.
        int taskId = userId.hashCode();
        String title = "";
        // A recall notifies only for a received message whose clientId equals the last one
        // notified for that user. After notifying clientId 42, recalling 42 posts the recall text
        // under the same id, while recalling 41 posts nothing. The empty title makes
        // buildNotification use the app name.
        if(msgBase.isBackward()){
            if(msgBase.isReceived()){
                Long lastNotifyId = lastMessageTimes.get(taskId);
                if(NumberUtils.toLong(lastNotifyId) == msgBase.getClientId()){
                    String content = userId + "："
                            + ServiceLocator.appUtil().getString(R.string.chat_backward_receiver_text);
                    sendNotification(taskId, title, content);
                }
            }
        }else{
            // New messages without formatted text are not notified; otherwise the sender line is
            // the title, the text is the body, and the clientId is remembered for a later recall
            // check.
            String msgContent = msgBase.getTextContentFormatted();
            if(ServiceLocator.stringUtil().isNullOrEmpty(msgContent, false)){
                return ;
            }
            String content = userId + "给你发送了一条消息";
            sendNotification(taskId, content, msgContent);
            // The cache keeps at most 20 users and evicts the least recently used; a recall for an
            // evicted user is no longer notified.
            lastMessageTimes.put(taskId, msgBase.getClientId());
        }
    }
}
