/*
 * Hosts the receiving-call page as a single ReceiveCallFragment in the content area, built from
 * the launching intent's extras. The display is kept on while the window is visible, and back
 * presses are ignored. It mirrors the calling page but declares no permission annotation, and its
 * route registers pageType receiveCallPage. Lifecycle callbacks are bracketed by NBS
 * instrumentation markers, and touch and key events are reported to NBS first. PatchProxy is asked
 * first in onCreate and onResume only.
 */
package com.ralsavex.module.im.rtc.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 接听电话页面
 */
@NBSInstrumented
@Route(action = "jump", tradeLine = "core", pageType = "receiveCallPage")
public class ReceiveCallActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // A handled proxy call still emits the end marker but skips super.onCreate, the screen
        // flag and the fragment.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25779, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // While this window is visible the screen does not time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The call page itself, with the route's parameters.
        if (savedInstanceState == null) {
            // Only built when there is no saved state, because on recreation the fragment manager
            // brings back the earlier instance.
            ReceiveCallFragment fragment = new ReceiveCallFragment();
            fragment.setArguments(getIntent().getExtras());
            // Replacing into android.R.id.content means no layout file is needed.
            // commitAllowingStateLoss avoids an exception if the activity state was already saved.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        // When PatchProxy reports support, super.onResume does not run here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25780, new Class[0], Void.TYPE).isSupported) {
            // The end marker is still emitted, so every begin has a matching end.
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture instrument only observes the event; the result is the superclass's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    /**
     * An empty override without super, so the back key leaves this page open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is logged before normal handling by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        // These lifecycle methods, including onStart and onStop, have no PatchProxy guard and
        // always call super.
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
        // The stop hook is one call, where the other lifecycle methods use a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
