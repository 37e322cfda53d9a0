/*
 * Fluent setters store the id, title, text, action and defaults. show() then builds a notification
 * through NotificationUtil, attaches a tap intent and posts it under the stored id. The tap intent
 * comes from the static intentFactory when one is set, otherwise from the app's launch intent.
 * Exceptions inside show() are printed, and it returns whatever notification was built, or null.
 */
package com.ralsavex.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

public class NotificationBuilder {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int notificationId;

	private String title;
	private String action;
	private String text;
	private int defaults;
	/**
	 * Shared by all builders. When null, createContentIntent falls back to the package's launch
	 * intent.
	 */
	private static NotificationIntentFactory intentFactory;


	@Nullable
	private static Notification buildNotification(Context context, int notificationId, String title, String text, String action) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(notificationId), title, text, action}, null, changeQuickRedirect, true, 1281, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class}, Notification.class);
		if (patchProxyResult.isSupported) {
			return (Notification) patchProxyResult.result;
		}
		// Uses channel index 0 through the deprecated default builder.
		final NotificationCompat.Builder builder = NotificationUtil.createDefaultBuilder(context);

		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentIntent(createContentIntent(context, notificationId, action));
		Notification notification = builder.build();
		// Set after build(), so tapping the notification dismisses it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		return notification;
	}

	private static PendingIntent createContentIntent(@NonNull Context context, int notificationId, String action) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(notificationId), action}, null, changeQuickRedirect, true, 1282, new Class[]{Context.class, Integer.TYPE, String.class}, PendingIntent.class);
		if (patchProxyResult.isSupported) {
			return (PendingIntent) patchProxyResult.result;
		}
		Intent intent = intentFactory != null ?
				intentFactory.createIntent(action) :
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The notificationId is used as the request code, so different ids get separate
		// PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for
		// the same id and intent.
		return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 显示消息通知 .
	 * 例： notificationBuilder.show();
	 *
	 * @return 生成好的通知对象，如果失败会返回为空
	 */
	@Nullable
	public Notification show() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Notification.class);
		if (patchProxyResult.isSupported) {
			return (Notification) patchProxyResult.result;
		}
		Context context = ServiceLocator.getAppUtil().getApplicationContext();
		// Stays null if building throws before assignment.
		Notification notification = null;

		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = buildNotification(context, getNotificationId(), getTitle(), getText(), getAction());
			// Without a content intent, the notification is returned but never posted, so a
			// non-null result does not prove it was shown.
			if (manager != null && notification != null && notification.contentIntent != null) {
				// Set after build, overriding any builder defaults, for example
				// Notification.DEFAULT_SOUND. An unset value is 0.
				notification.defaults = getDefaults();
				// NotificationUtil.notify also skips posting when the small icon is 0.
				NotificationUtil.notify(manager, getNotificationId(), notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notification;
	}

	public String getText() {
		return text;
	}

	public int getDefaults() {
		return defaults;
	}

	/**
	 * Defaults to 0 if setNotificationId was never called. Reusing an id replaces the earlier
	 * notification.
	 */
	public int getNotificationId() {
		return notificationId;
	}

	public String getAction() {
		return action;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Each setter returns this so calls chain before show().
	 */
	public NotificationBuilder setText(String text) {
		this.text = text;
		return this;
	}

	public NotificationBuilder setDefaults(int defaults) {
		this.defaults = defaults;
		return this;
	}

	public NotificationBuilder setNotificationId(int notificationId) {
		this.notificationId = notificationId;
		return this;
	}

	public NotificationBuilder setAction(String action) {
		this.action = action;
		return this;
	}

	public NotificationBuilder setTitle(String title) {
		this.title = title;
		return this;
	}


}
