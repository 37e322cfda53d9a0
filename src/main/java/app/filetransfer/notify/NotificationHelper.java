/*
 * Builds and posts, or cancels, a progress notification per transfer task, using taskId.hashCode()
 * as the notification id so later calls for the same task replace or remove the same entry.
 * showNotification delegates to showProgressNotification without a tap intent for the in-progress
 * state. The context comes from FileTransferManager.context, so FileTransferManager must have been
 * initialized before any method here runs.
 */
package app.filetransfer.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.notification.NotificationUtil;

import app.filetransfer.db.FileTransferManager;
import app.filetransfer.db.TransferManager;

/**
 * 通知栏帮助类
 */

public class NotificationHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示通知
     *
     * @param isDownload 是下载还是上传
     * @param title      通知标题
     * @param text       通知内容
     */
    public static void showNotification(String taskId, boolean isDownload, String title, String text, int progress, Intent endIntent) {
        if (PatchProxy.proxy(new Object[]{taskId, new Byte(isDownload ? (byte) 1 : (byte) 0), title, text, new Integer(progress), endIntent}, null, changeQuickRedirect, true, 21705, new Class[]{String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null as transferringIntent means the notification gets a tap action only once
        // progress reaches 100 and endIntent is non-null.
        showProgressNotification(taskId, isDownload, title, text, progress, endIntent, null);
    }

    /**
     * 在通知上展示任务进度
     * 可设置任务按钮跳转
     */
    public static void showProgressNotification(String taskId, boolean isDownload, String title, String text, int progress, Intent endIntent, Intent transferringIntent) {
        if (PatchProxy.proxy(new Object[]{taskId, new Byte(isDownload ? (byte) 1 : (byte) 0), title, text, new Integer(progress), endIntent, transferringIntent}, null, changeQuickRedirect, true, 21706, new Class[]{String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Intent.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = FileTransferManager.context;
        NotificationCompat.Builder builder = NotificationUtil.createDefaultBuilder(context);
        builder.setChannelId("update");
        builder.setContentTitle(title);
        String progressPrintStr = "progress ---> " + progress;
        // At 100 or above the caller's text is replaced by a fixed completed message; for example
        // progress 100 on an upload shows the upload-completed text.
        if (progress < 100) {
            builder.setContentText(text);
        } else {
            builder.setContentText(isDownload ? "下载完成" : "上传完成");
        }
        // Max is fixed at 100, so callers pass a percentage.
        builder.setProgress(100, progress, false);
        builder.setAutoCancel(true);
        // The finishing intent applies only at exactly 100; any other value, even above 100, falls
        // to the transferring intent when one is given.
        if (endIntent != null && progress == 100) {
            // Each task uses its own request code, so tasks do not share one PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras of that task's PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, taskId.hashCode(), endIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (transferringIntent != null && progress != 100) {
            // The extra is put on the caller's own Intent object, so an Intent reused across tasks
            // carries the latest task id.
            transferringIntent.putExtra("downloadTaskId", taskId); // 当前下载任务Id
            builder.setContentIntent(PendingIntent.getActivity(context, taskId.hashCode(), transferringIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(taskId.hashCode(), builder.build());
    }

    /**
     * Uses the same taskId.hashCode() id as showProgressNotification, so it removes the entry that
     * task posted; taskId must be non-null.
     */
    public static void cancelNotification(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 21707, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((NotificationManager) FileTransferManager.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(taskId.hashCode());
    }
}
