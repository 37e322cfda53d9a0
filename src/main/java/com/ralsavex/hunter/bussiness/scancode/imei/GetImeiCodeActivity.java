/*
 * Lets the user get an IMEI or SN code, either from a photo (camera fragment) or by scanning (scan
 * fragment), and sends it back to the calling screen. Callers start it with
 * goToGetImeiCodeActivity or getImeiCodeIntent and pass a draft id. onCreate picks the first
 * fragment from the routed scan_type, and the two buttons swap fragments in one container. The
 * scan fragment's onGetCode callback and an OK REQ_CLIP_IMAGE result both end in
 * sendResultAndClose. Most methods first ask the patch proxy whether a replacement handles the
 * call and return early if it does.
 */
package com.ralsavex.hunter.bussiness.scancode.imei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.scancode.imei.fragment.CameraImeiFragment;
import com.ralsavex.hunter.bussiness.scancode.imei.fragment.ScanImeiSNCodeFragment;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;

@NBSInstrumented
@Route(action = "jump", pageType = "imeiCodeReader", tradeLine = "core")
@RouteParam
public class GetImeiCodeActivity extends CheckSupportBaseActivity implements View.OnClickListener,
		ScanImeiSNCodeFragment.OnCodeListener {
	/**
	 * Request code whose result this activity handles in onActivityResult; only this code together
	 * with RESULT_OK ends the screen with a code.
	 */
	public static final int REQ_CLIP_IMAGE = 1;
	/**
	 * Request code the caller sees in its own onActivityResult after goToGetImeiCodeActivity.
	 */
	public static final int REQ_GET_IMEI_CODE = 2;
	/**
	 * The same extra key is read from the clip result and written into the result returned to the
	 * caller.
	 */
	public static final String KEY_IMEI_CODE = "imei_code";
	public static final String KEY_DRAFT_ID = "draftId";
	/**
	 * Patch redirect handed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void goToGetImeiCodeActivity(FragmentActivity activity, String draftId) {
		// When a patch handles the call it has already run, so the default launch below is
		// skipped.
		if(PatchProxy.proxy(new Object[]{activity,draftId},null,changeQuickRedirect,true,8531,new Class[]{FragmentActivity.class,String.class},Void.TYPE).isSupported){
			return;
		}
		activity.startActivityForResult(getImeiCodeIntent(activity, draftId), REQ_GET_IMEI_CODE);
	}

	@NonNull
	public static Intent getImeiCodeIntent(FragmentActivity activity, String draftId) {
		Object[] objArray = new Object[]{activity, draftId};
		ChangeQuickRedirect changeQuickRedirect = GetImeiCodeActivity.changeQuickRedirect;
		Class<?>[] clsArray = new Class<?>[]{FragmentActivity.class, String.class};
		// A patched implementation's Intent is returned in place of the one built below.
		PatchProxyResult proxy = PatchProxy.proxy(objArray, null, changeQuickRedirect, true, 8532, clsArray, Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		Intent intent = new Intent();
		intent.setClass(activity, GetImeiCodeActivity.class);
		intent.putExtra(KEY_DRAFT_ID, draftId);
		return intent;
	}

	private Button btnCamera;
	private Button btnScan;

	private CameraImeiFragment cameraImeiFragment;
	private ScanImeiSNCodeFragment scanImeiCodeFragment;
	private BaseFragment mCurrentFragment;

	/**
	 * Filled from the route parameter scan_type; the empty default makes onCreate take the camera
	 * branch when the parameter is absent.
	 */
	@RouteParam(name = "scan_type")
	private String mGetType = "";
	private String draftId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		// Instrumentation is ended before the early return so its begin and end calls stay paired.
		if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,8533,new Class[]{Bundle.class},Void.TYPE).isSupported){
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ae);
		// The draft id is read before the camera fragment is built because setClipTag receives it;
		// it stays null when the extra is missing.
		if (getIntent() != null) {
			draftId = getIntent().getStringExtra(KEY_DRAFT_ID);
		}

		btnCamera = (Button) findViewById(R.id.h9);
		btnScan = (Button) findViewById(R.id.ic);

		btnCamera.setOnClickListener(this);
		btnScan.setOnClickListener(this);
		cameraImeiFragment = new CameraImeiFragment();
		cameraImeiFragment.setClipTag(draftId);
		scanImeiCodeFragment = new ScanImeiSNCodeFragment();
		scanImeiCodeFragment.setOnCodeListener(this);

		StringUtils2 stringUtils = AppHolder.stringUtils;
		// Empty scan_type shows the camera fragment with both buttons still usable for switching.
		if (stringUtils.isEmptyString(mGetType, true)) {
			switchFragment(cameraImeiFragment);
			btnCamera.setVisibility(View.VISIBLE);
			cameraImeiFragment.setTipText(mGetType.equals("1") ? "请将取景框对准IMEI号" : "请将取景框对准IMEI号/SN码");
		} else if (stringUtils.isEqualIgnoreNull(mGetType, "1")) {
			btnCamera.setBackgroundResource(R.drawable.e1);
			btnScan.setBackgroundColor(Color.parseColor("#383838"));

			btnCamera.setVisibility(View.GONE);
			btnScan.setVisibility(View.GONE);

			switchFragment(cameraImeiFragment);
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,8536,new Class[]{int.class,int.class,Intent.class},Void.TYPE).isSupported){
			return;
		}
		// A cancelled or other result leaves the screen open so the user can try again.
		if (requestCode == REQ_CLIP_IMAGE && resultCode == Activity.RESULT_OK) {
			sendResultAndClose(data.getStringExtra(KEY_IMEI_CODE));
		}
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8534, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(view);
		int id = view.getId();
		// The tapped button gets the selected drawable and the other the dark colour, so the
		// highlight follows the visible fragment.
		if (id == R.id.h9) {
			LegoTracer.traceParams("getImeiCodePage", "getImeiByPhoto");
			btnCamera.setBackgroundResource(R.drawable.e1);
			btnScan.setBackgroundColor(Color.parseColor("#383838"));
			switchFragment(cameraImeiFragment);
		} else if (id == R.id.ic) {
			LegoTracer.traceParams("getImeiCodePage", "getImeiByScan");
			btnScan.setBackgroundResource(R.drawable.e1);
			btnCamera.setBackgroundColor(Color.parseColor("#383838"));
			switchFragment(scanImeiCodeFragment);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void switchFragment(BaseFragment baseFragment) {
		if (PatchProxy.proxy(new Object[]{baseFragment}, this, changeQuickRedirect, false, 8535, new Class[]{BaseFragment.class}, Void.TYPE).isSupported) {
			return;
		}
		// Skips a fragment whose add is still being committed or that is already current, avoiding
		// a repeated replace.
		if (baseFragment.isCommitingAddEvent() || mCurrentFragment == baseFragment) {
			return;
		}
		// commitAllowingStateLoss lets the swap go through even after the activity state has been
		// saved, where commit would throw.
		getSupportFragmentManager().beginTransaction().replace(R.id.ng, baseFragment).commitAllowingStateLoss();
	}

	@Override
	public void onGetCode(String imeiCode) {
		if (PatchProxy.proxy(new Object[]{imeiCode}, this, changeQuickRedirect, false, 8537, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A scanned code ends the screen at once, just as a clip result does.
		sendResultAndClose(imeiCode);
	}

	private void sendResultAndClose(String imeiCode) {
		if (PatchProxy.proxy(new Object[]{imeiCode}, this, changeQuickRedirect, false, 8538, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The code goes back under KEY_IMEI_CODE with RESULT_OK; finish returns control to the
		// caller that used REQ_GET_IMEI_CODE.
		Intent intent = new Intent();
		intent.putExtra(KEY_IMEI_CODE, imeiCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public String getDraftId() {
		return draftId;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touch events are reported to gesture instrumentation before normal dispatch, and the
		// return value is left unchanged.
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
		// Each lifecycle override wraps the super call in matching instrumentation begin and end
		// calls.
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
