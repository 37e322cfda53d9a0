/*
 * Reuses the webview activity to host a TestAPIFragment, which it adds over the window's content
 * view on first creation. The lifecycle, touch and key overrides only wrap the base behaviour in
 * NBS instrumentation calls. If a patch handles onCreate, everything is skipped, super.onCreate
 * included.
 */
package com.ralsavex.hunter.debug.apitest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.common.webview.WebviewActivity;

@NBSInstrumented
public class TestAPIActivity extends WebviewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12139, new Class[]{Bundle.class}, Void.TYPE);
        // The create-end marker is sent on this path too, so begin and end stay paired.
        if (proxyResult.isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Runs first because super.onCreate is where the fragment manager restores any fragments
        // saved with the instance state.
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment is already attached, so adding another here would
        // stack a second TestAPIFragment; the inherited fragment field is not reassigned on that
        // path.
        if (savedInstanceState == null) {
            fragment = new TestAPIFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Unlike the other hooks there is no begin/end pair, only one stop call before the base
        // method.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        // The result comes solely from the base dispatch; the gesture call's return value is not
        // used.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
