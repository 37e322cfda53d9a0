/*
 * Provides a common base activity that reports each lifecycle step, key event, back press, finish,
 * activity launch, permission result and activity result to ActivityAspect before the framework
 * handles it. The aspect may veto launches, key events, back presses and finishes. Two identity
 * strings, TAG and mActivityUniqueId, are built from class name and hash code and carried across
 * recreation in the saved-state bundle. A per-activity ICancellable is handed out for network
 * requests and cancelled in onDestroy. One loading dialog is shown or torn down through the
 * setOnBusy methods, and delayed showing is delegated to a BusyController.
 */
package com.ralsavex.base.page;

import com.ralsavex.hunter.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.aspect.ActivityAspect;
import com.ralsavex.base.page.lib.ZZSlideBackActivity;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.pagepathlibrary.impl.PageNameMapper;

import app.lib.util.AppHolder;

@SuppressLint("Registered")
public class BaseActivity extends ZZSlideBackActivity implements View.OnClickListener {

	/**
	 * Plain holder set and read only through setCommandInfo and getCommandInfo; this class never
	 * reads it itself.
	 */
	private String commandInfo;

	/**
	 * 当前Activity所属网络请求的cancellable
	 * @see ICancellable
	 */
	private ICancellable cancellable = new ICancellable.Builder().build(false, this.getClass().getName());

	@Deprecated
	public static @Nullable
	FragmentActivity getTopActivity() {
		return (FragmentActivity) AppHolder.app.getTopActivity();
	}

	/**
	 * 获取当前Activity的唯一标识, 类名+实例hashcode
	 * @param activity Activity
	 * @return 唯一标识
	 */
	private static final String ACTIVITY_TAG_SEPARATOR = "_";
	public static String getActivityUniqueTag(Activity activity) {
		if (activity == null) {
			return null;
		}
		// Example: an instance of MainActivity with hash code 12345 yields "MainActivity_12345",
		// which getClassNameFromTag turns back into "MainActivity".
		return activity.getClass().getSimpleName() + ACTIVITY_TAG_SEPARATOR + activity.hashCode();
	}

	/**
	 * 从activity tag中获取类名
	 * @see #getActivityUniqueTag(Activity)
	 * @param tag tag
	 * @return 类名
	 */
	public static String getClassNameFromTag(String tag) {
		if (tag == null) {
			return null;
		}
		// This splits at the last "_", so a simple class name that itself contains "_" is kept
		// whole.
		int index = tag.lastIndexOf(ACTIVITY_TAG_SEPARATOR);
		// When there is no separator (index -1) or it is the first character (index 0), the tag is
		// returned unchanged instead of as an empty or failed substring.
		return (index > 0) ? tag.substring(0, index) : tag;
	}

	/**
	 * Activity数据唯一标识, Activity需要根据这个信息的相同与否判断是否是同一个Activity
	 */
	protected String TAG = "";

	/**
	 * 当前Activity的活动唯一id
	 */
	private static final String BUNDLE_KEY_ACTIVITY_UNIQUE_ID = "activityUniqueId";
	private String mActivityUniqueId;

	private ZZLoadingDialog mBusyDialog;
	private static final String BUNDLE_KEY_TAG = "UNIQUE_TAG";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The aspect is notified before the identity fields are set and before super.onCreate, so
		// listeners run before the framework's creation work.
		ActivityAspect.dispatchActivityCreated(this, savedInstanceState);

		// 判断tag、uniqueId
		if (savedInstanceState == null ||
			(TAG = savedInstanceState.getString(BUNDLE_KEY_TAG)) == null) {
			TAG = getActivityUniqueTag(this);
		}
		if (savedInstanceState == null
			|| (mActivityUniqueId = savedInstanceState.getString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID)) == null) {
			mActivityUniqueId = getActivityUniqueTag(this);
		}

		// onDestroy cancels the token, so an instance whose token is already cancelled gets a
		// fresh one here before any request can use it.
		if (cancellable == null || cancellable.isCancel()) {
			cancellable = new ICancellable.Builder().build(false, this.getClass().getName());
		}

		Logger.logFormat("ActivityLifeCycle: %s onCreate", getTag());
		super.onCreate(savedInstanceState);
	}

	protected long createTimestamp = System.currentTimeMillis();

	public @NonNull
	Pair<String, String> getPageNameCode() {
		String code = PageNameMapper.getPageName(this.getClass().getName());
		if (TextUtils.isEmpty(code)) {
			return new Pair<>("0", "0");
		} else {
			// Only the last nine digits of the creation time are kept; for example 12345678901 %
			// 1000000000 gives "345678901". A class with no mapped page name gets ("0", "0")
			// instead.
			return new Pair<>(code, Long.toString(createTimestamp % 1000000000L));
		}
	}

	public boolean isShowBusyLoading() {
		return mBusyDialog != null && mBusyDialog.isShowing();
	}

	public void setOnBusy(boolean isBusy) {
		this.setOnBusy(isBusy, true);
	}

	public void setOnBusy(boolean isBusy, boolean isCanCancel) {
		// Once the activity is destroyed (checked only on API 18 and above), no dialog is built or
		// shown, so a late callback cannot attach a window to a dead activity.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()){
			return;
		}
		if (isBusy) {
			// The dialog is built once and reused, so isCanCancel only takes effect on the call
			// that creates it; later calls keep the first setting until the dialog is hidden.
			if (mBusyDialog == null) {

				mBusyDialog = new ZZLoadingDialog.Builder(this)
					.setCancelable2(isCanCancel)
					.setMessage(this.getText(R.string.lib_basepage_loading_tip).toString())
					.setFinishOnBack(true)
					.build();
			}

			try {
				// Showing is skipped while finishing, and any exception from show() is logged
				// rather than thrown to the caller.
				if (!this.isFinishing()) {
					mBusyDialog.show();
				}
			} catch (Exception e) {
				Logger.logError(TAG + " -> mBusyDialog.show() error", e);
			}
		} else {
			if (mBusyDialog != null) {
				if (mBusyDialog.isShowing()) {
					mBusyDialog.dismiss();
				}
				// Clearing the reference means the next busy call builds a new dialog with its own
				// cancel setting and message.
				mBusyDialog = null;
			}
		}
	}

	public void setOnBusyDelay(boolean isBusy) {
		this.setOnBusyDelay(isBusy, true);
	}

	/**
	 * 延迟显示加载框
	 * @param isBusy true显示, false隐藏
	 * @param isCanCancel 是否可以关闭等待框
	 */
	public void setOnBusyDelay(boolean isBusy, boolean isCanCancel) {
		showBusyDelayManager.setBusy(isBusy, isCanCancel);
	}

	/**
	 * Delayed showing is owned by this controller; onDestroy cancels it together with the dialog.
	 */
	private final BusyController showBusyDelayManager = new BusyController(this);

	public void setOnBusyWithString(boolean isBusy, String busyText) {
		this.setOnBusyWithString(isBusy, busyText, true);
	}

	public void setOnBusyWithString(boolean isBusy, String busyText, boolean isCanCancel) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()){
			return;
		}
		if (isBusy) {

			if (mBusyDialog == null) {

				mBusyDialog =  new ZZLoadingDialog.Builder(this)
						.setCancelable2(isCanCancel)
						.setMessage(busyText)
						.setFinishOnBack(true)
						.build();
			}
			// The text is set on every call, because a reused dialog may still hold the message
			// from an earlier call.
			mBusyDialog.setMessage(busyText);
			try {
				if (!this.isFinishing()) {
					mBusyDialog.show();
				}
			} catch (Exception e) {
				Logger.logError(TAG + " -> mBusyDialog.show() error", e);
			}
		} else {
			if (mBusyDialog != null) {
				if (mBusyDialog.isShowing()) {
					mBusyDialog.dismiss();
				}
				mBusyDialog = null;
			}
		}
	}

	public void setCanCloseContextOnBusy(boolean isBusy, boolean cancel) {
		// The dialog is always made non-cancelable here; the cancel flag only controls whether a
		// back press finishes the page.
		this.setOnBusy(isBusy, false);
		if (isBusy && mBusyDialog != null) {
			mBusyDialog.setFinishOnBack(cancel);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is reported for tracking first; only a click on the content root also hides
		// the soft keyboard.
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		switch (v.getId()) {
		case android.R.id.content:
			hideZZSoftKeyboard();
			break;
		default:
			break;
		}
	}

	private void hideZZSoftKeyboard() {
		InputMethodManager inputManager =
				(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the window token of the focused view, so nothing happens when no view has
		// focus.
		if (inputManager.isActive()) {
			View currView = getCurrentFocus();
			if (currView != null) {
				inputManager.hideSoftInputFromWindow(currView.getWindowToken(), 0);
			}
		}
	}

	/** 该Activity的唯一tag */
	public String getTag() {
		return TAG;
	}

	/**
	 * 获取当前Activity生命周期唯一tag
	 * @return 正常不会为null
	 */
	public final String getActivityUniqueId() {
		return mActivityUniqueId;
	}

	/**
	 * 用于获取当前Activity中所有网络请求的cancellable
	 * @see ICancellable
	 * @return ICancellable
	 */
	public ICancellable getCancellable() {
		return cancellable;
	}

	@Override
	public void onResume() {
		ActivityAspect.dispatchActivityResumed(this);
		Logger.logFormat("ActivityLifeCycle: %s onResume", getTag());
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		ActivityAspect.dispatchActivitySaveInstanceState(this, outState);

		// The two identity strings are written after super so onCreate can read them back from the
		// same bundle on recreation.
		super.onSaveInstanceState(outState);
		if (outState != null && TAG != null) {
			outState.putString(BUNDLE_KEY_TAG, TAG);
		}
		if (outState != null && mActivityUniqueId != null) {
			outState.putString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID, mActivityUniqueId);
		}
	}

	@Override
	public void onPause() {
		ActivityAspect.dispatchActivityPaused(this);

		Logger.logFormat("ActivityLifeCycle: %s onPause", getTag());
		super.onPause();
	}

	@Override
	public void onStop() {
		ActivityAspect.dispatchActivityStopped(this);

		Logger.logFormat("ActivityLifeCycle: %s onStop", getTag());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		ActivityAspect.dispatchActivityDestroyed(this);

		Logger.logFormat("ActivityLifeCycle: %s onDestroy", getTag());

		// super.onDestroy runs first; then pending requests are cancelled, the delayed busy
		// controller stopped and the dialog dismissed and released.
		super.onDestroy();

		cancellable.cancel();

		showBusyDelayManager.cancel();
		if (mBusyDialog != null && mBusyDialog.isShowing()) {
			mBusyDialog.dismiss();
		}
		mBusyDialog = null;
	}

	@Override
	public void onNewIntent(Intent intent) {

		 ActivityAspect.dispatchOnNewIntent(this, intent);

		super.onNewIntent(intent);
	}

	@Override
	public void onRestart() {

		ActivityAspect.dispatchActivityRestarted(this);

		// Resetting the timestamp gives the page code pair a new second value after each restart.
		createTimestamp = System.currentTimeMillis();
		Logger.logFormat("ActivityLifeCycle: %s onRestart", getTag());
		super.onRestart();
	}

	@Override
	public void onStart() {
		ActivityAspect.dispatchActivityStarted(this);

		Logger.logFormat("ActivityLifeCycle: %s onStart", getTag());
		super.onStart();
	}

	@Deprecated
	public void startActivityNoAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(-1, -1);
	}

	@Deprecated
	public void startActivity(Intent intent, boolean isOpenAnim) {
		startActivity(intent);
		if (!isOpenAnim) {
			overridePendingTransition(-1, -1);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {

		// When the aspect returns true the launch is dropped and no result will arrive for
		// requestCode.
		if (ActivityAspect.interceptStartActivityForResult(this, intent, requestCode, options)) {
			return;
		}

		super.startActivityForResult(intent, requestCode, options);
	}

	@Deprecated
	public void startActivityForResult(Intent intent, int requestCode, boolean isOpenAnim) {
		startActivityForResult(intent, requestCode, null);
		if (!isOpenAnim) {
			overridePendingTransition(-1, -1);
		}
	}

	/**
	 * 不经过ActivityAspect拦截, 直接启动Activity
	 *
	 * @param intent intent
	 *
	 */
	public void startActivityWithoutCheck(Intent intent, boolean isOpenAnim, int requestCode) {
		// Calls the superclass directly, skipping the override above, so ActivityAspect cannot
		// block this launch.
		super.startActivityForResult(intent, requestCode, null);
		if (!isOpenAnim) {
			overridePendingTransition(-1, -1);
		}
	}

	public String getCommandInfo() {
		return commandInfo;
	}

	public void setCommandInfo(String commandinfo) {
		this.commandInfo = commandinfo;
	}

	public boolean hasCancelCallback() {
		// Reports true when the page is finishing, or already destroyed on API 17 and above; older
		// versions only see the finishing state.
		if (isFinishing() ) {
			return true;
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			return isDestroyed();
		} else {
			return false;
		}
	}

	@Deprecated
	public int getPageID() {
		return 0;
	}

	@Deprecated
	public void setPageID(int pageid) {}

	/**
	 * 捕获super.onBackPressed()可能抛出的异常
	 */
	@Override
	public void onBackPressed() {

		// An intercepting aspect consumes the back press; otherwise exceptions thrown by
		// super.onBackPressed are printed and swallowed.
		if (ActivityAspect.interceptOnBackPressed(this)) {
			return;
		}

		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public void finish(boolean changeAnimation) {
		finish();
		if (changeAnimation) {
			this.overridePendingTransition(R.anim.slide_in_from_left,
														 R.anim.slide_out_to_right);
		}
	}

	public boolean autoAddLegoPageCode() {
		return true;
	}

	public boolean isPageFinishByHand() {
		return isPageFinishByHand;
	}

	@Override
	public void finish() {

		// The by-hand flag is set only when the finish actually proceeds; an intercepted finish
		// leaves it false.
		if (ActivityAspect.interceptFinish(this)) {
			return;
		}

		isPageFinishByHand = true;
		super.finish();
	}

	/** 该Activity是否人为finish */
	private boolean isPageFinishByHand = false;

	@Deprecated
	public boolean shouldRememberTop() {
		return true;
	}

	public boolean isTranslucentStatus() {
		// True only from KitKat on and only when FLAG_TRANSLUCENT_STATUS is set on the current
		// window attributes.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
	}

	public boolean isNeedImmersionStatusBar() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下的版本是否需要沉浸式布局
			// Below API 23, this returns false only when the ROM is neither MIUI 6+ nor Flyme 4+;
			// otherwise it returns true from Lollipop on.
			if(!AppHolder.statusChecker.isMiui6OrLater() && !AppHolder.statusChecker.isFlyme4OrLater()) {
				return false;
			} else {
				return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
			}
		}

		// From API 23 on, immersion is always requested regardless of ROM.
		return true;
	}

	@Deprecated
	public void onDialogDismiss(int dialogId) {}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

		// Each key handler reports the key as consumed when the aspect intercepts it, so super and
		// the default key behaviour never run for that event.
		if (ActivityAspect.interceptOnKeyMultiple(this, keyCode, repeatCount, event)) {
			return true;
		}

		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (ActivityAspect.interceptOnKeyUp(this, keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (ActivityAspect.interceptOnKeyLongPress(this, keyCode, event)) {
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ActivityAspect.interceptOnKeyDown(this, keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		// The aspect is only notified here and cannot stop the framework from delivering the
		// result to super.
		ActivityAspect.dispatchOnRequestPermissionsResult(this, requestCode, permissions, grantResults);

		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As with permissions, the aspect sees the result first, then super passes it on to
		// fragments and subclasses.
		ActivityAspect.dispatchOnActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
