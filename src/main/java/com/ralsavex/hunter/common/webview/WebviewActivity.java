/*
 * Activity that hosts one WebviewFragment in android.R.id.content and hands it back presses,
 * activity results and the slide-back decision. onCreate adds a fresh fragment on first launch
 * and, after recreation, takes back the one the fragment manager restored, so the fragment field
 * is set when onCreate ends. The remaining lifecycle and input overrides wrap the super call with
 * NBS instrumentation hooks.
 */
package com.ralsavex.hunter.common.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

/**
 * 如果需要启动Activity来实现Fragment的效果，可以继承此Activity。<br />
 * 因为大部分逻辑处理都在Fragment中实现，所以直接控制Fragment就可以了。
 */
@NBSInstrumented
public class WebviewActivity extends CheckSupportBaseActivity {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set by addWebviewFragment, or after recreation from the fragment the manager restored.
	 */
	protected WebviewFragment fragment;

	/**
	 * 添加Fragment，可以让子类调用
	 */
	public void addWebviewFragment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9996, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		fragment = new WebviewFragment();
		// commit() is asynchronous, so the fragment's views may not exist yet when this method
		// returns.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();

	}

	@Override
	public boolean needSlideBack() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9999, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Slide-back needs a fragment, its consent and the base class's consent; a null fragment
		// gives false.
		return fragment != null && fragment.canSlideBack() && super.needSlideBack();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10000, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// The base class sees every result first; the fragment gets it only when its web view
		// exists.
		super.onActivityResult(requestCode, resultCode, data);
		/* QQ登录分享 */
		if (requestCode == 11101 && fragment != null && fragment.getWebView() != null) {
			// Request code 11101 goes only to the QQ handler; any other code goes to the web view
			// and then to WebviewResultHelper.
			fragment.onQqActivityResult(requestCode, resultCode, data);
		}else if (fragment != null && fragment.getWebView() != null) {
			fragment.getWebView().onActivityResult(requestCode, resultCode, data);
			WebviewResultHelper.handleResult(fragment, data, resultCode);
		}

	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9997, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Fragment back stack entries are popped first; only an empty stack lets the web fragment
		// handle back.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				// If popping throws, the trace is printed and the activity finishes, so back still
				// leaves the page.
				e.printStackTrace();
				finish();
			}
		} else {
			if (fragment != null) {
				// The fragment handles back itself; with no fragment the default back runs.
				fragment.handleBackPress();
			} else {
				super.onBackPressed();
			}
		}
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every exit, the patched one included, must pair this begin call with
		// activityCreateEndIns.
		NBSAppInstrumentation.activityCreateBeginIns(this);
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9995, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		// The fragment goes into android.R.id.content, not into a view of this layout.
		setContentView(R.layout.b2);
		// On a first launch the fragment is added here, which sets the field and skips the
		// recovery below.
		if (savedInstanceState == null) {
			addWebviewFragment();
		}
		// After recreation the field starts null, so the restored fragment is taken back. Only if
		// none is found is a new fragment added and the field set.
		if (fragment == null && getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WebviewFragment) {
			fragment = (WebviewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
		if (fragment == null) {
			addWebviewFragment();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9998, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Gestures are reported before normal dispatch; the return value is the base class's.
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key presses are recorded and then handled by the base class.
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}




	@Override
	public void onRestart() {
		// Restart, resume and start each wrap the super call in NBS begin and end hooks, while
		// stop only records before calling super.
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
