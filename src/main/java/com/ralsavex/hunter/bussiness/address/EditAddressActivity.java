/*
 * Shows the add/edit address page by placing an EditAddressFragment in the window's content
 * container and keeping a reference to it in mFragment. onCreate creates the fragment on a fresh
 * start or picks up the restored one. onBackPressed hands Back to that fragment's exit dialog
 * while the fragment is attached, and onDestroy drops the reference. The remaining overrides
 * report lifecycle, touch and key events to performance-monitoring instrumentation around the
 * superclass call.
 */
package com.ralsavex.hunter.bussiness.address;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.address.fragment.EditAddressFragment;
import com.ralsavex.hunter.support.callback.AddressCallback;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "addAddress", tradeLine = "core")
@NBSInstrumented
public class EditAddressActivity extends CheckSupportBaseActivity {

    /**
     * Static, so one callback is shared by every instance of this page and outlives any single
     * instance.
     */
    public static AddressCallback sIAddressCallback;

    /**
     * Protected, so subclasses can reach it. It is null before onCreate, after onDestroy, and
     * after a restore whose container holds no EditAddressFragment.
     */
    protected EditAddressFragment mFragment;

    /**
     * Hook read by the PatchProxy.proxy checks below; when a patch handles a call, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = mFragment;
        // While the fragment is attached, Back only opens its exit dialog and the activity is not
        // finished here. With no attached fragment, for example after onDestroy or after a restore
        // that found none, Back keeps its default behaviour.
        if (fragment != null && fragment.isAdded()) {
            mFragment.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When a patch takes over, the end marker is still sent before returning so every begin
        // marker has a matching end; super.onCreate is then left to the patch.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3340, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings back the old fragment itself, so a new one is
        // made only on a fresh start. On a restore mFragment is taken from the container.
        if (savedInstanceState == null) {
            mFragment = new EditAddressFragment();
            // replace clears whatever is already in the container. commitAllowingStateLoss lets
            // the transaction run even if state was already saved, in which case the change can be
            // lost on a later restore.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (restored instanceof EditAddressFragment) {
                mFragment = (EditAddressFragment) restored;
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so a late onBackPressed falls through to the default path
        // and the activity no longer refers to the fragment.
        mFragment = null;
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
