/*
 * Hands broadcasts from ZZPushReceiver to the receiver's callbacks on the IntentService worker
 * thread. The receiver first pushes an envelope, holding itself and the broadcast intent, onto a
 * static queue and then starts this service. Each start polls exactly one envelope, so the intent
 * the service is started with carries no data and only acts as a wake-up. The envelope's push_type
 * picks message, command-result or token handling, and a message's push_action picks pass-through,
 * arrived or clicked handling.
 */
package com.dortefen.ralsavex.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortefen.ralsavex.push.core.MediaMessage;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushMessageUtils;
import com.dortefen.ralsavex.push.core.ZZPushEvent;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 推送消息的分发服务
 */
public class MessageHandleService extends IntentService {

	public final static class PushEnvelope {
		ZZPushReceiver receiver;
		Intent intent;

		public PushEnvelope(ZZPushReceiver receiver, @NonNull Intent $intent) {
			this.receiver = receiver;
			this.intent = $intent;
		}
	}

	public static final String TAG = MessageHandleService.class.getSimpleName();
	/**
	 * The queue is shared by every receiver instance in the process. Its FIFO order pairs each
	 * service start with the oldest queued envelope, so an envelope whose start call failed is
	 * taken by the next start.
	 */
	private static ConcurrentLinkedQueue<PushEnvelope> queue = new ConcurrentLinkedQueue<>();

	public MessageHandleService() {
		super("MessageHandleService");
	}

	public static void enqueue(PushEnvelope $envelope) {
		queue.offer($envelope);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// The start intent is only a trigger; the envelope's intent replaces it below.
		PushEnvelope $envelope = queue.poll();
		if ($envelope == null) {
			return;
		}

		ZZPushReceiver receiver = $envelope.receiver;
		intent = $envelope.intent;
		if (receiver == null || intent == null) {
			return;
		}

		int type = intent.getIntExtra("push_type", -1);
		PushLog.debug(TAG, "type = " + type);
		switch (type) {
		case 0:
			int childType = intent.getIntExtra("push_action", -1);
			PushLog.debug(TAG, "child type = " + childType);
			ZZPushMessage childMessage = intent.getParcelableExtra("push_value");
			PushLog.debug(TAG, "child message = " + childMessage);
			switch (childType) {
			case 3:
				// Pass-through payloads reach the receiver twice: first raw, then parsed into a
				// MediaMessage from the content and channel so the receiver can show it as a
				// notification.
				childMessage.setPassThrough(true);
				receiver.onReceivePassThroughMessage(this, childMessage);
				/*媒体消息*/
				MediaMessage $mediaMessage = PushMessageUtils.toMediaMessage(childMessage.getContent(), childMessage.getChannel());
				receiver.onMediaMessage(this, $mediaMessage);
				break;
			case 5:
				receiver.onNotificationMessageArrived(this, childMessage);
				break;
			case 4:
				/*媒体回传埋点*/
				if (childMessage != null && childMessage.isPassThrough()) {
					int channel = childMessage.getChannel();
					String bizInfo = childMessage.getBiz();
					String token = childMessage.getToken();
					new Thread(new MediaClickReporter(this, this, token, bizInfo, channel)).start();
				}
				if (childMessage != null) {
					String msgBiz = childMessage.getBiz();
					// Messages with no biz value get the built-in click handling and those with
					// biz skip it, but the receiver callback still runs in both cases.
					if (TextUtils.isEmpty(msgBiz)) {
						PushMessageUtils.handleClickedMessage(childMessage);
					}
				}
				receiver.onNotificationMessageClicked(this, childMessage);
				break;
			// Unknown push_action values are logged as errors, while unknown push_type values fall
			// through with no action.
			default:
				PushLog.error(PushConfig.LOG_TAG, TAG, new Exception("child type is " + childType));
				break;
			}
			break;
		case 1:
			ZZPushEvent message = intent.getParcelableExtra("push_value");
			receiver.onCommandResult(this, message);
			break;
		case 2:
			String token = intent.getStringExtra("push_value");
			// The channel defaults to -1 when push_ext_channel is absent, and the full extras
			// bundle is passed along.
			receiver.onToken(intent.getIntExtra("push_ext_channel", -1), this, token, intent.getExtras());
			break;
		}
	}
}
