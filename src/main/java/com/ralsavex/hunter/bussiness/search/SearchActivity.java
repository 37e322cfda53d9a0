/*
 * Screen that hosts one search fragment filling the whole content area and passes the launching
 * intent's extras to it as arguments. Each lifecycle and input callback wraps its super call in
 * NBS instrumentation calls. onCreate and onBackPressed first ask PatchProxy whether a redirect
 * handles the call, and they skip their own body when it does.
 */
package com.ralsavex.hunter.bussiness.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.search.fragment.SearchFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@NBSInstrumented
@Route(action = "jump", pageType = "search", tradeLine = "core")
@RouteParam
public class SearchActivity extends CheckSupportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchFragment mFragment;

    @Override
    public void onBackPressed() {
        // A supported redirect replaces the default back handling entirely, so super is not
        // called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8684, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The create-end instrumentation call must also run on this early return, or the begin
        // call recorded above would be left unmatched.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8683,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        mFragment = new SearchFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then simply
        // gets no arguments.
        mFragment.setArguments(getIntent().getExtras());
        // Replacing into android.R.id.content puts the fragment straight into the window content,
        // so no layout is inflated. Allowing state loss avoids the exception a plain commit throws
        // once the activity state is already saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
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
        // Stop is recorded with a single call before super, unlike the begin and end pairs in the
        // other callbacks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
