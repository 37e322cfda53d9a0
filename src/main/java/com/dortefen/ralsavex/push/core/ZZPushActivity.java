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
        int pushAction = intent.getIntExtra("push_action", 4);
        // 重新组装intent并转发推送数据
        Intent intent1 = new Intent();
        intent1.setAction("com.dortefen.ralsavex.push.common");
        intent1.setPackage(getPackageName());
        intent1.putExtra("push_type", pushType);
        intent1.putExtra("push_action", pushAction);
        intent1.putExtra("push_value", message);
        intent1.putExtra("push_ext_channel", 1);
        sendBroadcast(intent1, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    protected void handlePayload(@NonNull Intent intent, @Nullable String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        int channel = parseIntOrZero(intent.getStringExtra("action_channel"));
        ZZPushMessage message = new ZZPushMessage(channel);
        message.setContent(payload);
        message.setNotifyId(payload.hashCode());
        String alias = PushPrefs.getAlias(this);
        if (!TextUtils.isEmpty(alias)) {
            message.setAlias(alias);
        }
        Intent intent1 = new Intent();
        intent1.setAction("com.dortefen.ralsavex.push.common");
        intent1.setPackage(getPackageName());
        intent1.putExtra("push_type", 0);
        intent1.putExtra("push_action", 4);
        intent1.putExtra("push_value", message);
        intent1.putExtra("push_ext_channel", channel);
        sendBroadcast(intent1, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLog.logVerbose(PushConfig.TAG, "ZZPushActivity onCreate");
        Intent intent = getIntent();
        if (intent != null) {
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
