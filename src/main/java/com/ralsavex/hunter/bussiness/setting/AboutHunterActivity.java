/*
 * Hosts a single AboutHunterFragment as the whole screen: onCreate builds it, gives it the
 * launching intent's extras as arguments and puts it into android.R.id.content. The remaining
 * overrides only wrap the default Activity behaviour with NBS timing, gesture and key reporting.
 * Before doing anything else, onCreate asks PatchProxy whether a patch handles the call.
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
import com.ralsavex.hunter.bussiness.setting.fragment.AboutHunterFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "aboutHunter", tradeLine = "core")
@NBSInstrumented
public class AboutHunterActivity extends CheckSupportBaseActivity {
    /**
     * Static and shared by all instances; the PatchProxy.proxy guard in onCreate reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AboutHunterFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When the proxy reports the call as supported, the body is skipped, but the create timing
        // is still ended so the begin call keeps its matching end.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8931, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        mFragment = new AboutHunterFragment();
        mFragment.setArguments(getIntent().getExtras());
        // replace swaps out anything already in the content root, so a recreated activity shows
        // only this new fragment; commitAllowingStateLoss skips the saved-state check.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, mFragment)
                .commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gestures are reported first; the return value is whatever the default dispatch returns.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
