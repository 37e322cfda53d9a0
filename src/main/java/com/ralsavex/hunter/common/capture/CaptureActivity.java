/*
 * Shows the camera barcode scanner as a full-screen activity. onCreate places a single
 * CaptureFragment into the window's content view. Every other override only wraps the superclass
 * call with NBS instrumentation begin/end or event calls. The class declares the camera
 * permission, and the route annotation exposes it as the capture page.
 */
package com.ralsavex.hunter.common.capture;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * CAMERA is the permission CaptureFragment reports as denied when the camera cannot be opened.
 */
@Permission(items = @PermissionItem(description = Manifest.permission.CAMERA))
@Route(action = "jump", pageType = "capture", tradeLine = "core")
@NBSInstrumented
public class CaptureActivity extends CheckSupportBaseActivity {
    /**
     * Static redirect handle passed to PatchProxy.proxy in onCreate; when the proxy reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 9989,
                new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            // The end call is also made on the early-return path, so every begin has a matching
            // end.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second stacked scanner; commitAllowingStateLoss does not throw if
        // state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CaptureFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
