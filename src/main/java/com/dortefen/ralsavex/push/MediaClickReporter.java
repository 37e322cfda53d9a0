/*
 * Reports a click on a pass-through media message to the media callback endpoint. It runs once on
 * its own thread, which the dispatch service starts for a clicked pass-through message. It builds
 * a form of appid, type, biz, channel, token and local time, hands it to PushReporter, and logs
 * any exception as a warning instead of throwing.
 */
package com.dortefen.ralsavex.push;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/*媒体点击回传*/
final class MediaClickReporter implements Runnable {

	final Context context;
	final String token;
	final String biz;
	final int channel;

	MediaClickReporter(MessageHandleService service, Context context, String token, String biz, int channel) {
		super();
		this.context = context;
		this.token = token;
		this.biz = biz;
		this.channel = channel;
	}

	@Override
	public final void run() {
		PushLog.debug(PushConfig.LOG_TAG, "click media message callback to server");
		try {
			// The time is the device's local time with second precision, in the yyyy-MM-dd
			// HH:mm:ss pattern.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());
			Map<String, String> params = new HashMap<>();
			String pushId = PushPrefs.getString(context, "push_id", null);
			// With no stored push_id, the package name stands in; three known package names map to
			// fixed ids, and any other package sends its own name as appid.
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
			// A token carried by the message wins; otherwise the stored alias is used, or an empty
			// string if none is stored.
			String alias = TextUtils.isEmpty(token) ? PushPrefs.getString(context, "alias", "") : token;
			params.put("appid", pushId);
			// Type 2 marks a click; the arrived report in ZZPushReceiver sends type 1 with the
			// same other fields.
			params.put("type", "2");
			params.put("biz", !TextUtils.isEmpty(biz) ? biz : "");
			params.put("channel", Integer.toString(channel));
			params.put("token", alias);
			params.put("time", time);
			PushReporter.report(PushConfig.MEDIA_CALLBACK_URL, params);
		} catch (Exception e) {
			PushLog.warn(PushConfig.LOG_TAG, e.toString());
		}
	}
}
