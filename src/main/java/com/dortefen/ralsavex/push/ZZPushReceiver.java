/*
 * Base broadcast receiver for push events, meant to be subclassed. Its final onReceive only queues
 * the broadcast and starts MessageHandleService, which later calls the on* methods here on its
 * worker thread. A media message becomes a notification, built by an async task for custom
 * notifications or directly through NotificationHelper. Each one is then reported as arrived to
 * the media callback endpoint on a background thread. Subclasses must handle clicks and may
 * override the other callbacks, which do nothing by default.
 */
package com.dortefen.ralsavex.push;

import com.ralsavex.hunter.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.ralsavex.push.core.MediaMessage;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.ZZPushEvent;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ZZPushReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The service reads the queue rather than its start intent, so the envelope has to be
		// queued for the service's poll to find it.
		MessageHandleService.enqueue(new MessageHandleService.PushEnvelope(this, intent));
		Intent msgIntent = new Intent(context, MessageHandleService.class);
		try {
			context.startService(msgIntent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onMediaMessage(Context context, MediaMessage media) {
		if (media != null) {
			PushLog.debug(PushConfig.LOG_TAG, "receive media message " + media.toString());
			// The id is derived from the message text, so two media messages whose toString output
			// matches get the same id.
			int eideaId = media.toString().hashCode(); /*获取媒体通知id*/
			media.setNotificationId(eideaId);         /*设置媒体通知id*/
			// Custom notifications are built asynchronously: without a layout name the default
			// task loads the image URL, and otherwise the named layout is filled from the message.
			if (media.isCustomNotification()) {         /*如果开启了自定义通知*/
				String layoutName = media.getLayoutName();
				if (TextUtils.isEmpty(layoutName)) {    /*未制定通知布局文件*/
					new DefaultNotificationTask(context, media).execute(media.getImageUrl());
				} else {                                  /*使用指定通知布局*/
					new CustomNotificationTask(context, layoutName, media).execute(media);
				}
			} else {                 /*发送普通通知*/
				// The built-in banner layout is used unless a layout name is given.
				int resId = R.layout.notification_template_base_banner; /*默认横幅样式*/
				final Map<String, String> textMap;
				final Map<String, String> imageMap;
				int id, channel;
				boolean sound, vibration, lights;
				String msgId, channelBiz, token;
				String layoutName = media.getLayoutName();
				// Without a layout, the banner gets title and description text plus a fixed image
				// resource name; with a layout, the text and image maps come from the message.
				if (TextUtils.isEmpty(layoutName)) {            /*未制定通知布局文件*/
					textMap = new HashMap<>();
					textMap.put("title", media.getTitle());
					textMap.put("description", media.getDescription());
					imageMap = new HashMap<>();
					imageMap.put("image", "icon_small_notification");
					id = media.getId();
					channel = media.getChannel();
					sound = media.hasSound();
					vibration = media.hasVibration();
					lights = media.hasLights();
					msgId = media.getMsgId();
					channelBiz = media.getBiz();
					token = media.getToken();
				} else {                                   /*使用指定通知布局*/
					// getIdentifier looks the layout up by name in this app's package and returns
					// 0 when no such layout exists.
					resId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
					id = media.getId();
					channel = media.getChannel();
					sound = media.hasSound();
					vibration = media.hasVibration();
					lights = media.hasLights();
					msgId = media.getMsgId();
					channelBiz = media.getBiz();
					token = media.getToken();
					textMap = media.getTextMap();
					imageMap = media.getImageMap();
				}
				// Passes the message's own id, channel, sound, vibration and lights flags, and the
				// msgId, biz and token fields to NotificationHelper along with both maps.
				NotificationHelper.showNotification(context, id, resId, channel, sound, vibration, lights, msgId, channelBiz, token, textMap, imageMap);
			}
			// Runs for every non-null media message, whichever branch built the notification.
			messageArrivedCallback(context, media.getChannel(), media.getBiz(), media.getToken());
		}
	}

	/**
	 * Sends the same report as MediaClickReporter, but with type 1 for arrival. It runs on a new
	 * thread and only logs exceptions as warnings.
	 */
	private void messageArrivedCallback(final Context context, final int channel, final String bizInfo, final String token) {
		new Thread(new Runnable() {
			@Override
			public final void run() {
				PushLog.debug(PushConfig.LOG_TAG, "arrived media message callback to server");
				try {
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());
					Map<String, String> params = new HashMap<>();
					String pushId = PushPrefs.getString(context, "push_id", null);
					if (TextUtils.isEmpty(pushId)) {
						pushId = context.getPackageName();
						if ("com.dortefen".equals(pushId)) {
							pushId = "1";
						} else if ("com.dortefen.ralsavex".equals(pushId)) {
							pushId = "7";
						} else if ("com.dortefen.bangjob".equals(pushId)) {
							pushId = "5";
						}
					}
					String alias = TextUtils.isEmpty(token) ? PushPrefs.getString(context, "alias", "") : token;
					params.put("appid", pushId);
					params.put("type", "1");
					params.put("biz", !TextUtils.isEmpty(bizInfo) ? bizInfo : "");
					params.put("channel", Integer.toString(channel));
					params.put("token", alias);
					params.put("time", time);
					PushReporter.report(PushConfig.MEDIA_CALLBACK_URL, params);
				} catch (Exception e) {
					PushLog.warn(PushConfig.LOG_TAG, e.toString());
				}
			}
		}).start();
	}

	/**
	 * The default callbacks are empty, and only the click callback must be implemented.
	 */
	public void onToken(int channel, Context context, String token, Bundle bundle) {
	}

	public void onReceivePassThroughMessage(Context context, ZZPushMessage message) {
	}

	/**
	 * Called for every clicked message, pass-through or not, and may receive null when the click
	 * intent carried no push_value parcel.
	 */
	public abstract void onNotificationMessageClicked(Context context, ZZPushMessage message);

	public void onNotificationMessageArrived(Context context, ZZPushMessage message) {
	}

	public void onCommandResult(Context context, ZZPushEvent event) {
	}
}
