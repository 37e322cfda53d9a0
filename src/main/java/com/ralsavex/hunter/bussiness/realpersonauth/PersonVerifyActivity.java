/*
 * Hosts the real-person verification screen reached through the router. init clears the base
 * class's content-view flag, and realOnCreate places a single PersonVerifyFragment straight into
 * the window's content area, or reuses one restored under the same tag. The remaining lifecycle
 * and input overrides wrap the base behavior with performance-monitoring calls.
 */
package com.ralsavex.hunter.bussiness.realpersonauth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.realpersonauth.fragment.PersonVerifyFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 实人认证页面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "realPersonAuth", tradeLine = "core")
public class PersonVerifyActivity extends CheckLoginBaseActivity {
    /**
     * Hot-patch hook: when a patch is installed and supports a method, that method returns at its
     * PatchProxy guard without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // No layout of its own is needed, because the fragment fills android.R.id.content.
        setmIsNeedSetContentView(false);
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first avoids stacking a second copy.
        PersonVerifyFragment fragment = (PersonVerifyFragment) getSupportFragmentManager()
                .findFragmentByTag("verify_fragment");
        if (fragment == null) {
            fragment = new PersonVerifyFragment();
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of possibly losing it if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, "verify_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super so the monitor times the whole creation step.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Stop is reported once before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
