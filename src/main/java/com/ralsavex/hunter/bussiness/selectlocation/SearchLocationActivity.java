/*
 * Hosts SearchLocationFragment as the activity's whole content, built from the launching intent's
 * extras, and hands back presses to it. The other overrides only report lifecycle, touch and key
 * events to instrumentation hooks around the usual superclass calls.
 */
package com.ralsavex.hunter.bussiness.selectlocation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

/**
 * 通过搜索的方式选择地址
 */
@NBSInstrumented
public class SearchLocationActivity extends CheckSupportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate on first creation; after a restore from saved state it stays null, so
     * back presses take the default path.
     */
    private SearchLocationFragment fragment;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default back handling runs when no fragment is held. Otherwise the activity
        // finishes when the fragment's dispatch returns true.
        if (fragment == null) {
            super.onBackPressed();
        } else if (fragment.onBackPressedDispatch()) {
            // A false return leaves the activity open and runs no default handling.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8784, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // When the proxy handles onCreate, the superclass call is skipped but the end hook
            // still runs, so the begin and end calls stay paired.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // With a saved state the fragment manager restores the earlier fragment, so adding one
        // here would stack a second copy.
        if (null == savedInstanceState) {
            //页面传入的参数
            Bundle dataBundle = getIntent() == null ? null : getIntent().getExtras();
            //创建fragment
            fragment = SearchLocationFragment.newInstance(dataBundle);
            // android.R.id.content is the activity's root content view, so no layout of its own is
            // needed; commit schedules the transaction rather than running it at once.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported before normal dispatch; the result is the superclass's.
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
        // Stop is reported with a single hook call before the superclass runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
