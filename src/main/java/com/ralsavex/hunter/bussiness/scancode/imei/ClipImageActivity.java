/*
 * Hosts a ClipViewFragment for an image-cropping screen. start launches the activity for a result
 * with the image Uri as intent data and a draft id as an extra. onCreate reads the draft id back
 * out, and getDraftId exposes it after creation. Each lifecycle and input override wraps the
 * normal super call with instrumentation begin and end hooks, or a single hook, and keeps the
 * usual behaviour.
 */
package com.ralsavex.hunter.bussiness.scancode.imei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.scancode.imei.fragment.ClipViewFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

/**
 * 裁剪界面
 */
@NBSInstrumented
public class ClipImageActivity extends CheckSupportBaseActivity implements View.OnClickListener {

	ClipViewFragment clipFragment;
	private String draftId;

	/**
	 * A null activity is ignored silently. The caller receives the result under request code 1.
	 */
	public static void start(FragmentActivity activity, Uri data, String draftId) {
		if (activity == null) {
			return;
		}
		activity.startActivityForResult(createIntent(activity, data, draftId), 1);
	}

	@NonNull
	public static Intent createIntent(FragmentActivity activity, Uri data, String draftId) {
		Intent intent = new Intent();
		intent.setClass(activity, ClipImageActivity.class);
		intent.putExtra("draftId", draftId);
		intent.setData(data);
		return intent;
	}

	/**
	 * Null before onCreate has run, or when the launching intent carried no draftId extra.
	 */
	public String getDraftId() {
		return draftId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The begin and end hooks bracket the whole of creation, so the end call has to stay last.
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa);
		Intent intent = getIntent();
		if (intent != null) {
			draftId = intent.getStringExtra("draftId");
		}
		clipFragment = new ClipViewFragment();
		// A new fragment replaces whatever sits in the window's content container, each time
		// onCreate runs. commitAllowingStateLoss avoids an exception if state was already saved,
		// but the transaction can be lost when state is restored.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, clipFragment).commitAllowingStateLoss();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch is reported to instrumentation first; dispatch and its return value are
		// unchanged.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
