/*
 * Shows BusinessReminderSettingFragment as the whole screen of a page that extends the
 * login-checking base activity. init turns the base content-view flag off, and the fragment is
 * created later in realOnCreate rather than in onCreate, which only brackets super.onCreate with
 * NBS timing. Back presses are offered to the fragment first, so it can keep the user on the page.
 * The other overrides add NBS touch, key and lifecycle reporting around the default behaviour.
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
import com.ralsavex.hunter.bussiness.setting.fragment.BusinessReminderSettingFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "shopReminderSetting", tradeLine = "core")
@NBSInstrumented
public class BusinessReminderSettingActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BusinessReminderSettingFragment businessReminderSettingFragment;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Set after super.init(); the page has no layout of its own, because realOnCreate puts the
        // fragment straight into android.R.id.content.
        setmIsNeedSetContentView(false);
    }

    @Override
    public void onBackPressed() {
        // Returns without going back when a patch handles the call or when interceptBackWhenEdited
        // returns true; a null fragment, as before realOnCreate has run, never blocks back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8934, new Class[0], Void.TYPE).isSupported || this.businessReminderSettingFragment != null && this.businessReminderSettingFragment.interceptBackWhenEdited()) {
            return;
        }
        // An exception from the default back handling is printed and dropped, so the press does
        // nothing instead of crashing the page.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        businessReminderSettingFragment = new BusinessReminderSettingFragment();
        // If the intent has no extras, the fragment receives null arguments.
        businessReminderSettingFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, businessReminderSettingFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
