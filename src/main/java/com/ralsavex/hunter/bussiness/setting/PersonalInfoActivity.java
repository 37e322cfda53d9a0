/*
 * Opens the personal-info page: the router annotation maps the core-line personInfo jump to this
 * activity, which shows a PersonalInfoFragment as its whole content instead of inflating a layout.
 * init turns off the base class's own content view, and realOnCreate then creates the fragment,
 * gives it the launching intent's extras as arguments and places it in android.R.id.content. The
 * other overrides only wrap the standard lifecycle, touch and key callbacks with NetworkBench
 * instrumentation calls around the super call.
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
import com.ralsavex.hunter.bussiness.setting.fragment.PersonalInfoFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@NBSInstrumented
@Route(action = "jump", pageType = "personInfo", tradeLine = "core")
public class PersonalInfoActivity extends CheckLoginBaseActivity {
    /**
     * Robust patch hook; when a redirect is installed and its proxy result reports isSupported,
     * the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PersonalInfoFragment mFragment;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Runs after super.init; with this off, the screen's view comes only from the fragment
        // added in realOnCreate.
        setmIsNeedSetContentView(false);
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        mFragment = new PersonalInfoFragment();
        mFragment.setArguments(getIntent().getExtras());
        // replace drops any fragment already in the content frame, and commitAllowingStateLoss
        // still commits after state was saved, at the cost of the transaction being absent from
        // that saved state.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks wrap super so the measured span covers the base class's creation
        // work.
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
