/*
 * Displays ModifyGenderFragment as the entire screen of a login-checked page. init sets the base
 * content-view flag to false after the base setup. realOnCreate then creates the fragment, gives
 * it the intent extras as arguments and puts it into android.R.id.content. Back presses use the
 * default handling, and the other overrides only add NBS timing, touch and key reporting around
 * the default behaviour.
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
import com.ralsavex.hunter.bussiness.setting.fragment.ModifyGenderFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;

@NBSInstrumented
public class ModifyGenderActivity extends CheckLoginBaseActivity {
    /**
     * Static, shared by every instance, and read by both PatchProxy guards in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ModifyGenderFragment modifyGenderFragment;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        setmIsNeedSetContentView(false);
    }

    @Override
    public void realOnCreate() {
        // A patch that handles this call skips fragment creation entirely, leaving the field null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        modifyGenderFragment = new ModifyGenderFragment();
        modifyGenderFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss does not throw if state was already saved; replace drops any
        // fragment already in the content root, so recreation ends with only the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, modifyGenderFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Timing brackets only super.onCreate; the fragment is set up in realOnCreate instead.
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
