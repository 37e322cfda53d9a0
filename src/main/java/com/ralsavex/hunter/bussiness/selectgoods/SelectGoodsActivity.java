/*
 * Hosts a SelectGoodsFragment as the whole screen of a routed page, built on a base activity that
 * performs a login check. init clears a content-view flag on the base class after the base setup
 * has run. realOnCreate then places the fragment into the window's content area and passes the
 * intent extras to it as arguments. The other overrides only wrap the superclass lifecycle and
 * input calls in instrumentation begin and end hooks.
 */
package com.ralsavex.hunter.bussiness.selectgoods;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@NBSInstrumented
@Route(action = "jump", pageType = "selectGoods", tradeLine = "core")
public class SelectGoodsActivity extends CheckLoginBaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8738, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.init();
		// This runs after super.init, so it overrides whatever value the base setup gave the flag;
		// the fragment added in realOnCreate supplies the screen's content.
		setmIsNeedSetContentView(false);
	}

	@Override
	public void realOnCreate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8739, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.realOnCreate();

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment selectGoodsFragment = new SelectGoodsFragment();
		// The intent extras are passed unchanged as the fragment's arguments; getExtras can return
		// null, in which case the fragment gets null arguments.
		Bundle bundle = getIntent().getExtras();
		selectGoodsFragment.setArguments(bundle);

		// replace on android.R.id.content swaps out anything already in the content area.
		// commitAllowingStateLoss lets the commit proceed even after state has been saved, but the
		// transaction can then be lost if the activity is restored.
		fragmentManager.beginTransaction().replace(android.R.id.content, selectGoodsFragment).commitAllowingStateLoss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture hook sees every touch before normal dispatch, while the return value still
		// comes from super.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle bundle) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(bundle);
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
