/*
 * Shows the address-choosing screen by placing a ChooseAddressFragment in the window's content
 * container and letting that fragment do the work, with login checking switched on in init.
 * realOnCreate either reuses a fragment the fragment manager has restored or adds a new one. It
 * keeps the fragment in mFragment so that finish() can run the fragment's finishWithResult before
 * the activity closes. The overrides from dispatchTouchEvent onward only report to
 * performance-monitoring instrumentation and then defer to the superclass.
 */
package com.ralsavex.hunter.bussiness.address;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.address.fragment.ChooseAddressFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.hunter.support.callback.AddressCallback;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Description:Activity来展示地址列表
 */
@Route(action = "jump", pageType = "chooseAddress", tradeLine = "core")
@NBSInstrumented
public class ChooseAddressActivity extends CheckLoginBaseActivity {

    /**
     * Null until realOnCreate assigns it, so finishing before then skips the fragment step in
     * finish().
     */
    private ChooseAddressFragment mFragment;

    /**
     * Static, so one callback is shared by every instance of this page and outlives any single
     * instance.
     */
    public static AddressCallback sIAddressCallback;

    /**
     * Hook read by every PatchProxy.proxy check below: when a loaded patch handles the call,
     * isSupported is true and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment gets its turn while the activity is still alive, before super.finish()
        // starts closing it.
        if (mFragment != null) {
            mFragment.finishWithResult();
        }
        super.finish();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Login checking is enabled for this page, and no content view is requested here because
        // realOnCreate fills android.R.id.content with the fragment.
        enableCheckLogin(true);
        setmIsNeedSetContentView(false);
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        // A fragment already restored into the container is reused; otherwise a new one is
        // added, since add() does not remove one that is already in the container.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ChooseAddressFragment) {
            mFragment = (ChooseAddressFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            return;
        }
        mFragment = new ChooseAddressFragment();
        // commit() is asynchronous, so mFragment is usable as a reference at once but the fragment
        // is attached only when the transaction runs.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Instrumentation sees each touch first; whether the event is consumed is decided only by
        // the superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end markers bracket super.onCreate, so the measured span covers the
        // superclass's creation work.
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
        // Stop is reported with a single call before super, unlike the begin/end pairs around the
        // other lifecycle steps.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
