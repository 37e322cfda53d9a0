/*
 * Hosts the scan screen: on first creation it asks for camera and storage permission and, once
 * granted, adds ScanQRAndJumpFragment to the content view, while the other overrides only wrap the
 * platform lifecycle and input calls in performance instrumentation.
 */
package com.ralsavex.hunter.debug;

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
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.permission.PermissionChecker2;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

/**
 * <p>
 * 二维码扫描页面
 */
@NBSInstrumented
public class ScanQRAndJumpActivity extends CheckSupportBaseActivity {

    /**
     * Read by each PatchProxy.proxy call in this class; when proxy reports isSupported, a patch
     * has handled the call and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The end marker is still sent on this early return, so the begin marker at the top of the
        // method always has a matching end.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12091, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // that was already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A true return adds the fragment at once; otherwise onGranted adds it when the
            // request is granted, and onCancel adds nothing.
            if (PermissionChecker2.getInstance().checkAndRequestPermissions(this, new PermissionChecker2.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12092, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // commitAllowingStateLoss lets the add go through even when the callback
                    // arrives after the activity has saved its state, where a plain commit would
                    // throw.
                    getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, ScanQRAndJumpFragment.newInstance())
                            .commitAllowingStateLoss();

                }

                @Override
                public void onCancel() {

                }
            }, false, new PermissionValue(Manifest.permission.CAMERA, true), new PermissionValue(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, ScanQRAndJumpFragment.newInstance())
                        .commitAllowingStateLoss();
            }

        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
        // onStop makes a single instrumentation call, before super, instead of the begin and end
        // pair used by the other lifecycle overrides.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
