/*
 * Hosts the calling page as a single CallingFragment that fills the content area and receives the
 * launching intent's extras. The window keeps the display on, and the back key does nothing.
 * Lifecycle overrides wrap the superclass call in NBS instrumentation markers, and touch and key
 * events are reported to NBS before normal handling. Only onCreate and onResume consult PatchProxy
 * first. The route annotation registers the page as callingPage, and the permission annotation
 * lists RECORD_AUDIO.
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
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 拨打电话页面
 */
@NBSInstrumented
@Route(action = "jump", tradeLine = "core", pageType = "callingPage")
@Permission(items = {
        @PermissionItem(description = "android.permission.RECORD_AUDIO")
})
public class CallingActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // On a handled proxy call the end marker still runs, so begin and end stay paired.
        // super.onCreate, the window flag and the fragment are all skipped in that case.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25737, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The call page itself, with the route's parameters.
        if (savedInstanceState == null) {
            // Only on a first creation: after recreation the fragment manager restores the
            // fragment itself, so building a new one here would stack a duplicate.
            CallingFragment fragment = new CallingFragment();
            fragment.setArguments(getIntent().getExtras());
            // Replacing into android.R.id.content covers the whole content area without a layout
            // file. Allowing state loss keeps the commit from throwing if state was already saved.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        // As in onCreate, the end marker runs on both paths.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25738, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only records the event; dispatch and its return value are unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    // The body is empty and super is not called, so a back press has no effect on this page.
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then leaves the actual handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        // There is no PatchProxy guard here, in onStart or in onStop, so these three always reach
        // the superclass.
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
        // Unlike the other lifecycle methods, the stop hook is a single call, not a begin/end
        // pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
