/*
 * Shows ModifyNickFragment as the whole screen of a page built on the login-checking base
 * activity. Setup is split: init turns off the base content-view flag, and realOnCreate creates
 * the fragment from the intent extras and places it in android.R.id.content. onCreate only wraps
 * super.onCreate in NBS timing. Back presses use the default handling, and the other overrides
 * report touches, keys and lifecycle steps to NBS.
 */
package com.ralsavex.hunter.bussiness.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.setting.fragment.ModifyNickFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;

@NBSInstrumented
public class ModifyNickActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ModifyNickFragment modifyNickFragment;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // The page has no layout of its own, because the fragment fills android.R.id.content.
        setmIsNeedSetContentView(false);
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        modifyNickFragment = new ModifyNickFragment();
        // With no extras on the intent, the fragment gets null arguments.
        modifyNickFragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the content root, and commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, modifyNickFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is reported first, then normal dispatch decides the return value.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
