/*
 * Turns the intent that starts this activity into a broadcast with action
 * "com.dortefen.ralsavex.push.common", limited to this package and to receivers holding the
 * package's ZZPUSH_RECEIVE permission, then closes itself. An intent with a "payload" extra is
 * wrapped in a new ZZPushMessage by handlePayload; any other intent has its push_type, push_action
 * and push_value extras copied by dispatchPushIntent. The activity finishes in onCreate when the
 * ROM check matches OPPO, otherwise in onPause. Lifecycle methods also call the NBS agent's begin
 * and end hooks.
 */
package com.ralsavex.module.push.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.brand.RomBrand;
import com.dortefen.ralsavex.brand.RomBrandDetector;

/**
 * 把收到的 intent 转成推送广播发出
 */
@NBSInstrumented
public final class ZZPushActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true once onCreate has already called finish(); onPause then skips its own finish.
     */
    private boolean finishOnPause = false;

    /**
     * Null or empty input gives 0 and "3" gives 3. Text that is not a decimal int, including
     * values beyond Integer.MAX_VALUE, is logged as a warning and gives 0.
     */
    private int parseIntSafe(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29462, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
            Logger.w(PushDebugLog.tag, e);
            return 0;
        }
    }

    private void dispatchPushIntent(@NonNull Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29460, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(getPackageName());
        ZZPushMessage pushMessage = intent.getParcelableExtra("push_value");
        // Missing extras fall back to push_type 0 and push_action 4, the same pair handlePayload
        // always sends; push_value is null when absent.
        int pushName = intent.getIntExtra("push_type", 0);
        int pushAction = intent.getIntExtra("push_action", 4);
        Logger.log(PushDebugLog.tag + "pushName = " + pushName + ",pushAction = " + pushAction + ",pushMessage = " + pushMessage);
        // The fresh intent carries only the four extras below, so other extras of the launch
        // intent are not forwarded; push_ext_channel is fixed at 1 on this path.
        Intent btIntent = new Intent();
        btIntent.setAction("com.dortefen.ralsavex.push.common");
        btIntent.setPackage(getPackageName());
        btIntent.putExtra("push_type", pushName);
        btIntent.putExtra("push_action", pushAction);
        btIntent.putExtra("push_value", pushMessage);
        btIntent.putExtra("push_ext_channel", 1);
        // The permission argument limits delivery to receivers that hold packageName +
        // ".permission.ZZPUSH_RECEIVE"; with setPackage, only this app's receivers are candidates.
        sendBroadcast(btIntent, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * A null or empty payload sends nothing. The channel comes from the "action_channel" string
     * extra, or 0 when it is absent or not a number, and is used both in the message and as
     * push_ext_channel.
     */
    public void handlePayload(@NonNull Intent intent, @Nullable String payload) {
        if (PatchProxy.proxy(new Object[]{intent, payload}, this, changeQuickRedirect, false, 29461, new Class[]{Intent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.v(PushDebugLog.tag + "payload = " + payload);
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        String channelStr = intent.getStringExtra("action_channel");
        int channel = parseIntSafe(channelStr);
        Logger.log(PushDebugLog.tag + "actionChannel = " + channelStr + ",channel = " + channel);
        ZZPushMessage message = new ZZPushMessage(channel);
        message.setContent(payload);
        // The notification id is the payload's String.hashCode(), so identical payloads get the
        // same id; the int is widened to long and can be negative.
        message.setNotifyId(payload.hashCode());
        String alias = PushUtils.getAlias(this);
        // An alias from PushUtils' cache or preferences is attached only when non-empty.
        if (!TextUtils.isEmpty(alias)) {
            message.setAlias(alias);
        }
        Intent btIntent = new Intent();
        btIntent.setAction("com.dortefen.ralsavex.push.common");
        btIntent.setPackage(getPackageName());
        btIntent.putExtra("push_type", 0);
        btIntent.putExtra("push_action", 4);
        btIntent.putExtra("push_value", message);
        btIntent.putExtra("push_ext_channel", channel);
        sendBroadcast(btIntent, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The patched path still calls activityCreateEndIns, so each begin hook is paired with an
        // end.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29458, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any Throwable is caught, so a bad extra cannot skip the finish logic below or the
        // closing instrumentation call.
        try {
            if (intent != null) {
                if (intent.hasExtra("payload")) {
                    String data = intent.getStringExtra("payload");
                    handlePayload(intent, data);
                } else {
                    dispatchPushIntent(intent);
                }
            }
        } catch (Throwable t) {
            PushLogger.logError(ZZPushActivity.class.getSimpleName(), t);
        }
        // In this case the activity closes during onCreate and sets finishOnPause, so onPause does
        // not call finish again.
        if (RomBrandDetector.getInstance() == RomBrand.OPPO) {
            finish();
            finishOnPause = true;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // onPause runs on the UI thread, so runOnUiThread executes the Runnable at once and
        // finish() takes effect during this onPause.
        if (!finishOnPause) {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29466, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    ZZPushActivity.this.finish();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29463, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch event to the NBS agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
