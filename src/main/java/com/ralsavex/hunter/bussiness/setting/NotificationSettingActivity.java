/*
 * Hosts NotificationSettingFragment as the whole screen: onCreate creates it, passes the intent
 * extras as its arguments and puts it into android.R.id.content. Before that, onCreate lets
 * PatchProxy take over the call. The other overrides wrap the default Activity behaviour with NBS
 * timing, gesture and key reporting.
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
import com.ralsavex.hunter.bussiness.setting.fragment.NotificationSettingFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "notificationSetting", tradeLine = "core")
@NBSInstrumented
public class NotificationSettingActivity extends CheckSupportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NotificationSettingFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // If a patch handles onCreate, nothing is set up, but the create timing is still ended so
        // it stays paired with its begin.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8945, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        mFragment = new NotificationSettingFragment();
        mFragment.setArguments(getIntent().getExtras());
        // replace clears any fragment already in the content root, so a recreated activity ends
        // with only this new one; commitAllowingStateLoss avoids an exception when state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, mFragment)
                .commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key code is recorded; the result comes from the default handling.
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
        // Stop is reported by a single call before super rather than by a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
