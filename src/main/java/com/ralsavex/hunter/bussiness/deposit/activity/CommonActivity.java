/*
 * Hosts one CommonBaseFragment, whose class name arrives in the launching Intent, and forwards
 * activity events to it. onCreate first looks for a fragment already tagged "common", as after
 * recreation, and builds one by reflection only when none exists. Results, restarts and touches
 * are then routed to that fragment, and the back key is held back while the fragment reports back
 * as disabled. Most overridden methods first ask Robust's PatchProxy whether a hot patch replaces
 * them, and lifecycle and input callbacks are wrapped in NBS instrumentation calls.
 */
package com.ralsavex.hunter.bussiness.deposit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.bussiness.deposit.fragment.CommonBaseFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

@NBSInstrumented
@Permission(
        items = {@PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)})
@Deprecated
public class CommonActivity extends CheckSupportBaseActivity {
    // Null when the intent named no class or reflection failed, so every use below is
    // null-checked.
    private CommonBaseFragment commonFragment;
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean handleTouchEvent(MotionEvent event) {
        // Robust hook: a patch covering this method returns its own result and skips the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4810, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Goes straight to the superclass handler, so unlike onTouchEvent it never routes the
        // event to the fragment.
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // If a patch replaces this method, this call does not finish the activity.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4812, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.finish();
    }

    @Override
    public boolean isNeedImmersionStatusBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4806, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The intent extra wins when present; for example, an extra of false turns immersion off
        // even when the base class enables it. With no intent, or no extra, the superclass value
        // is used.
        boolean result = super.isNeedImmersionStatusBar();
        Intent intent = getIntent();
        if (intent != null){
            return intent.getBooleanExtra(
                    "jump_key_is_need_immersion_status_bar", super.isNeedImmersionStatusBar());
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4807, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment sees the result first, then the superclass processes it as usual.
        if (commonFragment != null){
            commonFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4811, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // While fragment back-stack entries exist, back pops that stack whatever isBackEnabled
        // says. Exceptions thrown by the superclass are printed and swallowed rather than
        // crashing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // At the root, a fragment that reports back as disabled consumes the key, and the activity
        // stays open.
        if (commonFragment != null && !commonFragment.isBackEnabled()) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The instrumentation begin and end calls must pair up, so the early return for a patch
        // also ends the measurement.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4805, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so reusing it avoids adding a second copy.
        commonFragment = (CommonBaseFragment) getSupportFragmentManager().findFragmentByTag("common");
        if (commonFragment == null) {
            try {
                Intent intent = getIntent();
                // The extra must name a CommonBaseFragment subclass with an accessible no-argument
                // constructor. Otherwise forName, newInstance or the cast throws, the exception is
                // printed, and no fragment is shown.
                String fragmentClassName = intent.getStringExtra("fragment_class_name");
                if (!TextUtils.isEmpty(fragmentClassName)) {
                    Class fragmentClass = Class.forName(fragmentClassName);
                    commonFragment = (CommonBaseFragment) fragmentClass.newInstance();
                    // All launch extras, fragment_class_name included, become the fragment's
                    // arguments.
                    commonFragment.setArguments(intent.getExtras());
                    // Replaces whatever occupies the content root. commitAllowingStateLoss avoids
                    // an exception if state was already saved, but the transaction can be lost if
                    // the activity is then killed.
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, commonFragment, "common").commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        // Ends the restart measurement before a patched early return, keeping begin and end
        // paired.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4809, new Class[]{}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityRestartEndIns();
            return;
        }

        super.onRestart();
        if (commonFragment != null) {
            // Every return from the stopped state calls the fragment's lazyLoad again.
            commonFragment.lazyLoad();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4808, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (commonFragment != null) {
            // The fragment alone decides whether the event is consumed; the superclass handler
            // runs only when no fragment is hosted.
            return commonFragment.dispatchTouchToActivity(event, this);
        } else {
            return super.onTouchEvent(event);
        }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Records the gesture for NBS instrumentation, then returns the superclass dispatch result
		// unchanged.
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key code to NBS before normal key handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Brackets the superclass resume with begin and end instrumentation calls.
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
		// Stop is reported once, before the superclass runs, with no matching end call.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

}
