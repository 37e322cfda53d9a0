/*
 * Activity that hands itself to the Getui GTServiceManager when created and logs the outcome. It
 * is one of the five interchangeable classes GTPushClient chooses from at random. The other
 * overrides only wrap the superclass lifecycle and input calls in NBS instrumentation hooks.
 */
package com.ralsavex.module.push.getui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.igexin.sdk.GTServiceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.push.core.PushLogger;

/**
 * 注册给个推SDK的推送activity，创建时交给GTServiceManager处理
 */
@Deprecated
@NBSInstrumented
public class GTBPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The log tag is built from a byte array at runtime; both outcomes below use the same tag.
        String errorTag = new String(new byte[]{119, 97, 107, 101, 95, 117, 112, 95, 98, 121, 95, 103, 116});
        try {
            // Any Throwable from the SDK is caught, so activity creation still reaches the
            // instrumentation end call.
            GTServiceManager.getInstance().onActivityCreate(this);
            // Success is also reported through logError, as an Exception whose message is
            // "success", so both results go to one channel under one tag.
            PushLogger.logError(errorTag, new Exception("success"));
        } catch (Throwable t) {
            PushLogger.logError(errorTag, t);
            t.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is passed to instrumentation before normal dispatch; the return value is
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // On stop, instrumentation runs before the superclass call, with no paired end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
