/*
 * Base activity that registers FragmentStatusBarController for fragment lifecycle callbacks. It
 * manages a single lazily built loading dialog through the setOnBusy family of methods. Passing
 * on=true builds the dialog if it is missing and shows it. Passing false dismisses it and drops
 * it, and onDestroy does the same. Because an existing dialog is reused, the back-cancel flag and
 * the message apply only when the dialog is first built.
 */
package com.ralsavex.hunter.support.page;

import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.dialog.CheckOrderLoadingDialog;

/**
 * 支持统一业务的Activity
 *
 */
public class CheckBusinessBaseActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	//外来不要使用该变量主用控制dialog，设置dialog时请使用  setOnBusy系列方法
	private CheckOrderLoadingDialog mBusyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
				0x3c08, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// With the recursive flag set to true, callbacks also fire for nested child fragments.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(FragmentStatusBarController.getInstance(), true);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3c0e, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("ActivityLifeCycle: %s onDestroy", getTag());
		super.onDestroy();
		// A dialog still showing is dismissed before the reference is dropped, so its window does
		// not outlive the activity.
		if (mBusyDialog != null && mBusyDialog.isShowing()) {
			mBusyDialog.dismiss();
		}
		mBusyDialog = null;
	}

	@Override
	public final void setOnBusy(boolean on) {
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3c09, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Back-press cancelling is on by default.
		setOnBusy(on, true);
	}

	@Override
	public final void setOnBusy(boolean on, boolean backCancelable) {
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0), new Byte(backCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3c0b, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// 页面已销毁时不显示
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
			return;
		}
		if (on) {
			// Options apply only here. Example: setOnBusy(true, false) followed by setOnBusy(true,
			// true) keeps a dialog that the back key cannot cancel.
			if (mBusyDialog == null) {
				mBusyDialog = new CheckOrderLoadingDialog.Builder(this)
						.setBackCancelable(backCancelable)
						.setMessage(getText(R.string.loading_tip).toString())
						.setFinishOnBack(true)
						.build();
			}
			// Any exception from show is logged rather than rethrown, and nothing is shown on a
			// finishing activity.
			try {
				if(!isFinishing()) {
					mBusyDialog.show();
				}
			} catch (Exception e) {
				Logger.error(TAG + " -> mBusyDialog.show() error", e);
			}
		} else {
			if (mBusyDialog != null) {
				if (mBusyDialog.isShowing()) {
					mBusyDialog.dismiss();
				}
				// Dropping the dialog makes the next call with on=true build a new one with fresh
				// options.
				mBusyDialog = null;
			}
		}
	}

	/**
	 * 此api会导致busyLoadingDialog物理返回键时关闭Context
	 */
	@Override
	public final void setCanCloseContextOnBusy(boolean on, boolean finishOnBack) {
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0), new Byte(finishOnBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3c0a, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Builds or shows the dialog with back cancelling off, then sets the finish-on-back flag
		// on that dialog.
		setOnBusy(on, false);
		if (on && mBusyDialog != null) {
			mBusyDialog.setFinishOnBack(finishOnBack);
		}
	}

	@Override
	public final void setOnBusyWithString(boolean on, String message, boolean backCancelable) {
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0), message, new Byte(backCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3c0c, new Class[]{boolean.class, String.class, boolean.class}, void.class).isSupported) {
			return;
		}
		if (on) {
			// 页面已结束或已销毁时不显示
			if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed())) {
				return;
			}
			if (mBusyDialog == null) {
				mBusyDialog = new CheckOrderLoadingDialog.Builder(this)
						.setBackCancelable(backCancelable)
						.setMessage(message == null ? getText(R.string.loading_tip).toString() : message)
						.setFinishOnBack(true)
						.build();
			}
			try {
				if (!isFinishing()) {
					mBusyDialog.show();
				}
			} catch (Exception e) {
				Logger.error(TAG + " -> mBusyDialog.show() error", e);
			}
		} else {
			if (mBusyDialog != null && mBusyDialog.isShowing()) {
				mBusyDialog.dismiss();
			}
			mBusyDialog = null;
		}
	}

	@Override
	public final void setOnBusyWithString(boolean on, String message) {
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false,
				0x3c0d, new Class[]{boolean.class, String.class}, void.class).isSupported) {
			return;
		}
		// Back-press cancelling is on by default.
		setOnBusyWithString(on, message, true);
	}

	/**
	 * 此方法主要是为了获取指定的dialog
	 * 如果需要控制默认Busy请使用setOnBusy系列方法
	 */
	public CheckOrderLoadingDialog getmBusyDialog() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3c0f, new Class[0], CheckOrderLoadingDialog.class);
		if (proxyResult.isSupported) {
			return (CheckOrderLoadingDialog) proxyResult.result;
		}
		// Returns the dialog only while it is showing; otherwise null, even when the dialog has
		// been built.
		if (mBusyDialog != null && mBusyDialog.isShowing()) {
			return mBusyDialog;
		} else {
			return null;
		}
	}
}
