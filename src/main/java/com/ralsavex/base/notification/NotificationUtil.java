/*
 * Builds notification builders and posts notifications. On API 26 and later, the channel is
 * created on demand. createBuilder picks a channel id and name by index from two parallel string
 * arrays, sets icons and color by API level and manufacturer, and makes sure the channel exists
 * before returning. notify posts only with a non-zero icon and otherwise logs through LegoLog.
 * Each method first defers to PatchProxy when it reports isSupported.
 */
package com.ralsavex.base.notification;

import com.ralsavex.hunter.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.lego.clientlog.LegoLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@NBSInstrumented
public class NotificationUtil {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int smallIconRes = R.drawable.icon_small_notification;
	private static final int largeIconRes = R.drawable.icon_large_notification;
	/**
	 * Before Lollipop, the large icon resource also serves as the small icon.
	 */
	private static final int legacyIconRes = largeIconRes;


	public static void cancelNotification(int notificationId) {
		if (PatchProxy.proxy(new Object[]{new Integer(notificationId)}, null, changeQuickRedirect, true, 1285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A null NotificationManager would throw here. That exception is caught and printed, so
		// cancel failures never reach the caller.
		try {
			((NotificationManager) ServiceLocator.getAppUtil().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(notificationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public static NotificationCompat.Builder createDefaultBuilder(Context context) {
		// Always uses channel index 0, the first entry in both arrays.
		return createBuilder(context, 0);
	}

	/**
	 * 创建Builder对象
	 *
	 * @param context 上下文
	 *
	 * @return Builde对象
	 */
	public static NotificationCompat.Builder createBuilder(Context context, @ChannelMode int channelMode) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(channelMode)}, null, changeQuickRedirect, true, 1283, new Class[]{Context.class, Integer.TYPE}, NotificationCompat.Builder.class);
		if (patchProxyResult.isSupported) {
			return (NotificationCompat.Builder) patchProxyResult.result;
		}

		// Both arrays are indexed by channelMode, so it must be valid in each. For example, mode 1
		// uses channelIds[1] and channelNames[1]. An out-of-range mode throws an uncaught
		// ArrayIndexOutOfBoundsException.
		String[] channelIds = context.getResources().getStringArray(NotificationResources.notification_id);
		String[] channelNames = context.getResources().getStringArray(NotificationResources.notification_name);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelIds[channelMode]);
		// Icon failures are only logged and the builder is still returned, so its notification may
		// have icon 0, which notify refuses to post.
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				builder.setSmallIcon(smallIconRes);
				// On OPPO devices, the large icon and accent color are skipped and only the small
				// icon is set.
				if (!isOppoDevice()) {
					builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), largeIconRes));
					builder.setColor(ServiceLocator.getAppUtil().getColor(R.color.ralsavex_color));
				}
			} else {
				builder.setSmallIcon(legacyIconRes);
			}
			// With false, every update to the same id alerts again.
			builder.setOnlyAlertOnce(false);
		} catch (Exception e) {
			e.printStackTrace();
			logEvent("TEST_NOTIFY", "Normal Exception = " + e.toString());
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A channel is created only when its id is missing, so an existing channel keeps its
			// current name and settings.
			if (notificationManager != null && notificationManager.getNotificationChannel(channelIds[channelMode]) == null) {
				NotificationChannel channel = new NotificationChannel(channelIds[channelMode], channelNames[channelMode], NotificationManager.IMPORTANCE_DEFAULT);

				channel.setShowBadge(true);

				notificationManager.createNotificationChannel(channel);
			}
		}
		return builder;
	}

	/**
	 * 是否oppo设备
	 */
	public static boolean isOppoDevice() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1287, new Class[0], Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		// Lower-casing makes the match case-insensitive, so "OPPO" and "Oppo" both return true.
		if ("oppo".equals(ServiceLocator.getDeviceUtil().getManufacturer().toLowerCase())) {
			return true;
		}
		return false;
	}

	public static final void notify(NotificationManager notificationManager, int id, Notification notification) {
		if (PatchProxy.proxy(new Object[]{notificationManager, new Integer(id), notification}, null, changeQuickRedirect, true, 1284, new Class[]{NotificationManager.class, Integer.TYPE, Notification.class}, Void.TYPE).isSupported) {
			return;
		}
		// An icon of 0 means no small icon was set, and posting is skipped. With a null manager
		// but a non-null notification, the log line reads "icon == 0 ? false".
		if (notificationManager != null && notification != null && notification.icon != 0) {
			notificationManager.notify(id, notification);
		} else if (notification != null) {
			logEvent("TEST_NOTIFY", "notification.icon == 0 ? " + (notification.icon == 0));
		}
	}

	public static void logEvent(String action, String param, String... othersParam) {
		if (PatchProxy.proxy(new Object[]{action, param, othersParam}, null, changeQuickRedirect, true, 1286, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		// Sends the action, param and extra parameters unchanged to LegoLog with the application
		// context.
		LegoLog.logEvent(ServiceLocator.getAppUtil().getApplicationContext(), action, param, othersParam);
	}

	/**
	 * Source-only marker for ints passed as channel indexes. It has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ChannelMode {

	}

}
