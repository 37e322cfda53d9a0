/*
 * Reads a payload string from the intent that launched it and wraps it as a ZZPushMessage on
 * channel 256, with a notify id and the saved alias. It broadcasts that message as push_action 4
 * to the app's own receivers and closes itself once it resumes. Any failure while building or
 * sending is logged, and the activity still finishes.
 */
package com.dortefen.ralsavex.push.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

@Deprecated
public class ActionActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushLog.verbose(PushConfig.TAG, "ActionActivity onCreate");

		try {
			Intent intent = getIntent();
			String data=intent.getStringExtra("payload");
			PushLog.debug("intent payload = " + data);
			ZZPushMessage message = new ZZPushMessage(256);
			message.setContent(data);
			// If the payload extra is missing, data is null and this line throws at the latest.
			// The catch then logs the error, and nothing is broadcast.
			message.setNotifyId(data.hashCode());
			String alias = PushPrefs.getAlias(this);
			if (!TextUtils.isEmpty(alias)) {
				message.setAlias(alias);
			}
			Intent bIntent = new Intent();
			bIntent.setAction("com.dortefen.ralsavex.push.common");
			bIntent.setPackage(getPackageName());
			bIntent.putExtra("push_type", 0);
			bIntent.putExtra("push_action", 4);
			bIntent.putExtra("push_ext_channel", 256);
			bIntent.putExtra("push_value", message);

			sendBroadcast(bIntent, getPackageName() + ".permission.ZZPUSH_RECEIVE");
		} catch (Exception ex) {
			PushLog.error("ActionActivity", ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posting finish keeps the activity open only for the moment it takes to resume.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}
}
