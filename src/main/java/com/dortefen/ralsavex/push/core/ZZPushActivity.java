/*
 * Takes the intent that opens it from a push notification, re-sends its data as a broadcast on the
 * common push action limited to this package and its receive permission, then closes itself.
 * onCreate chooses the path: an intent with a payload extra goes to handlePayload, which builds a
 * fresh message from that string, and any other intent goes to forwardPush, which copies the
 * message, type and action extras it already carries. onResume calls finish, so the activity does
 * not stay open.
 */
package com.dortefen.ralsavex.push.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于承接从推送系统打开的目标页面
 */
public final class ZZPushActivity extends Activity {

    /**
     * Gives 0 for null, empty or non-numeric text, so "12" becomes 12 while "abc" or a missing
     * extra becomes 0.
     */
    private int parseIntOrZero(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private void forwardPush(@NonNull Intent intent) {
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(getPackageName());
        ZZPushMessage message = intent.getParcelableExtra("push_value");
        int pushType = intent.getIntExtra("push_type", 0);
        // Missing extras fall back to type 0 and action 4, the same values the notification click
        // path sets.
        int pushAction = intent.getIntExtra("push_action", 4);
        // 重新组装intent并转发推送数据
        Intent broadcast = new Intent();
        broadcast.setAction("com.dortefen.ralsavex.push.common");
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("push_type", pushType);
        broadcast.putExtra("push_action", pushAction);
        broadcast.putExtra("push_value", message);
        // The forwarded broadcast is tagged with channel 1, whatever channel the incoming message
        // carried.
        broadcast.putExtra("push_ext_channel", 1);
        sendBroadcast(broadcast, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    protected void handlePayload(@NonNull Intent intent, @Nullable String payload) {
        // A null or empty payload sends nothing.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        int channel = parseIntOrZero(intent.getStringExtra("action_channel"));
        ZZPushMessage message = new ZZPushMessage(channel);
        message.setContent(payload);
        // The id comes from the payload's hash code, so two identical payloads get the same notify
        // id.
        message.setNotifyId(payload.hashCode());
        String alias = PushPrefs.getAlias(this);
        if (!TextUtils.isEmpty(alias)) {
            message.setAlias(alias);
        }
        Intent broadcast = new Intent();
        broadcast.setAction("com.dortefen.ralsavex.push.common");
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("push_type", 0);
        broadcast.putExtra("push_action", 4);
        broadcast.putExtra("push_value", message);
        broadcast.putExtra("push_ext_channel", channel);
        sendBroadcast(broadcast, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLog.logVerbose(PushConfig.TAG, "ZZPushActivity onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            // Catching Throwable means a bad extra is only logged; the activity still reaches
            // onResume and finishes.
            try {
                if (intent.hasExtra("payload")) {
                    String payload = intent.getStringExtra("payload");
                    handlePayload(intent, payload);
                } else {
                    forwardPush(intent);
                }
            } catch (Throwable e) {
                PushLog.logError(ZZPushActivity.class.getSimpleName(), e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, so runOnUiThread runs finish at once rather than
        // queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
