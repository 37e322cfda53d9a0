/*
 * Base fragment that logs each lifecycle step and injects route parameters in onCreate. It
 * restores its fields from the saved Bundle in onCreate and writes them back in
 * onSaveInstanceState. onFragmentVisibleChanged is driven from resume, pause and hide changes, so
 * it fires only for a fragment that is both resumed and not hidden. Every startActivity variant
 * except startActivityWithoutCheck first goes through PermissionChecker3. Each variant then
 * applies a slide transition when the fragment is attached. hasCancelCallback reports true once
 * the fragment is detached, which lets CallbackMessage drop results meant for it.
 */
package com.ralsavex.hunter.support.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionChecker3;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.dnka.BundleAutoSaver;
import com.ralsavex.hunter.support.page.dnka.StrategyProvider;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import app.router.core.RouteHelper;

public class CheckBaseFragment extends BaseFragment implements StrategyProvider {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set in onCreate and nulled in onDestroy, so it is null outside that span.
	 */
	protected Activity mActivity;
	/**
	 * Uses the runtime subclass's canonical name, which is null for anonymous and local classes.
	 */
	protected String TAG = this.getClass().getCanonicalName();
	private boolean mIsAddOpCommiting = false;

	/**
	 * @return 调用 {@link #commitingAddOp()} 后为 true，onAttach 时置为 false。
	 */
	public boolean isAddOpCommiting() {
		return mIsAddOpCommiting;
	}

	@Override
	public void onAttach(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
				0x3bf4, new Class[]{Context.class}, void.class).isSupported) {
			return;
		}
		super.onAttach(context);
		mIsAddOpCommiting = false;
	}

	/**
	 * 添加子 fg 时需要主动调用该方法
	 */
	public void commitingAddOp() {
		mIsAddOpCommiting = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
				0x3bf6, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because onCreate runs while the fragment is attached.
		this.mActivity = getActivity();
		RouteHelper.injectFragmentParams(this);
		// Runs after route injection, so any field it fills from the saved Bundle overrides the
		// injected value.
		BundleAutoSaver.restoreFromBundle(this, savedInstanceState);
		Logger.info("FragmentLifeCycle: %s onCreate", TAG);
	}

	@Override
	public void onDetach() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bf5, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bfe, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onDestroy", TAG);
		super.onDestroy();
		// Cancels the page's ICancellable returned by getCancellable, after the base class has
		// been destroyed.
		cancellable.cancel();
		mActivity = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3bf9, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		super.onHiddenChanged(hidden);
		// The status bar controller learns of every hide change. The visibility callback fires
		// only while the fragment is resumed, because onResume and onPause report the other
		// transitions.
		FragmentStatusBarController.getInstance().onFragmentHiddenChanged(this, hidden);
		if (isResumed()) {
			onFragmentVisibleChanged(!hidden);
		}
	}

	/**
	 * Override hook that only logs here. Example: after a resume with the fragment not hidden, it
	 * gets true; hiding it while resumed gives false; a later pause while hidden gives no call.
	 */
	public void onFragmentVisibleChanged(boolean visible) {
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				0x3c00, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onFragmentVisibleChanged visible:%b", TAG, visible);
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bfb, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onResume", TAG);
		super.onResume();
		// Hidden fragments skip both the insets request and the visibility callback, so showing
		// one again is reported through onHiddenChanged.
		if (!isHidden()) {
			if (getView() != null) {
				// requestApplyInsets exists from API 20; older devices fall back to
				// requestFitSystemWindows. Either call re-applies the flag set in onViewCreated.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
					getView().requestApplyInsets();
				} else {
					getView().requestFitSystemWindows();
				}
			}
			onFragmentVisibleChanged(true);
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bfc, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onPause", TAG);
		super.onPause();
		if (!isHidden()) {
			onFragmentVisibleChanged(false);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false,
				0x3bf8, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		// BundleAutoSaver writes its fields after the base class has saved its own state.
		BundleAutoSaver.saveToBundle(this, outState);
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bfa, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onStart", TAG);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bfd, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.info("FragmentLifeCycle: %s onStop", TAG);
		super.onStop();
	}

	/**
	 * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 * has returned, but before any saved state has been restored in to the view.
	 * This gives subclasses a chance to initialize themselves once
	 * they know their view hierarchy has been completely created.  The fragment's
	 * view hierarchy is not however attached to its parent at this point.
	 *
	 * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 *                           from a previous saved state as given here.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
				0x3bf7, new Class[]{View.class, Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		// Subclasses return false from fitsSystemWindows to let their content draw under the
		// system bars.
		view.setFitsSystemWindows(fitsSystemWindows());
	}


	/**
	 * One instance per fragment, returned by getCancellable and cancelled in onDestroy. Its
	 * onCancel only writes a log line with the fragment's class name.
	 */
	private final ICancellable cancellable = new ICancellable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onCancel() {
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
					0x3c07, new Class[0], void.class).isSupported) {
				return;
			}
			Logger.debug("netlib", "cancelCurrentPageRequest:" + CheckBaseFragment.this.getClass().getName());
		}
	};

	@Override
	public ICancellable getCancellable() {
		return cancellable;
	}


	@Override
	public boolean hasCancelCallback() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3bff, new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Found by name through reflection in CallbackMessage.hasCanceled, so pending callbacks
		// are dropped once the fragment is detached.
		return getActivity() == null;
	}


	//***************************** 重写打开下一页的方法******************************

	@Override
	public void startActivity(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
				0x3c01, new Class[]{Intent.class}, void.class).isSupported) {
			return;
		}
		// The check runs from the host activity with request code -1. When it returns false,
		// nothing is started and no transition plays.
		if (!PermissionChecker3.getInstance().checkFromActivity(getActivity(), PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1))) {
			return;
		}
		super.startActivity(intent);
		if (getActivity() != null) {
			// The slide animation is applied only when the fragment is still attached after the
			// launch.
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false,
				0x3c03, new Class[]{Intent.class, int.class}, void.class).isSupported) {
			return;
		}
		// The for-result variants check from the fragment itself and pass the real request code.
		if (!PermissionChecker3.getInstance().checkFromFragment(this, PermissionChecker3.getInstance().putCheckerExtras(intent, true, requestCode))) {
			return;
		}
		super.startActivityForResult(intent, requestCode);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	@Override
	public void startActivity(Intent intent, @Nullable Bundle options) {
		if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false,
				0x3c02, new Class[]{Intent.class, Bundle.class}, void.class).isSupported) {
			return;
		}
		// This is the same permission gate as the plain startActivity, with options forwarded on
		// success.
		if (!PermissionChecker3.getInstance().checkFromActivity(getActivity(), PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1))) {
			return;
		}
		super.startActivity(intent, options);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false,
				0x3c04, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, void.class).isSupported) {
			return;
		}
		// This is the same fragment-level gate as the two-argument form, with options forwarded on
		// success.
		if (!PermissionChecker3.getInstance().checkFromFragment(this, PermissionChecker3.getInstance().putCheckerExtras(intent, true, requestCode))) {
			return;
		}
		super.startActivityForResult(intent, requestCode, options);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * 原本的 startActivityForResult 方法会进行权限校验，
	 * 如果需要忽略权限校验，使用此方法替换。
	 * @param intent intent
	 * @param requestCode requestCode
	 */
	@Override
	public void startActivityWithoutCheck(Intent intent, int requestCode) {
		if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false,
				0x3c05, new Class[]{Intent.class, Integer.TYPE}, void.class).isSupported) {
			return;
		}
		// This bypasses PermissionChecker3 entirely but keeps the same slide transition.
		super.startActivityForResult(intent, requestCode);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * 关闭 Fragment 所在的 Activity
	 */
	public void finish() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3c06, new Class[0], void.class).isSupported) {
			return;
		}
		// This does nothing when the fragment is detached.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * 是否加上系统 insets
	 * 默认 true
	 */
	public boolean fitsSystemWindows() {
		return true;
	}

	/**
	 * 是否设置状态栏透明
	 * 默认 true
	 */
	public boolean isNeedStatusBarTranslucent() {
		// No code in this class reads this value; subclasses override it to opt out.
		return true;
	}

	@Override
	public void showFragment() {

	}

	/**
	 * 状态栏字体和图标颜色
	 * 默认为暗色字体
	 *
	 */
	public StatusBarTheme useDarkStatusBar() {
		// Subclasses override this to choose the status bar text and icon colour.
		return StatusBarTheme.DARK;
	}

	/**
	 * 自定义排除策略，默认 null
	 */
	@Override
	public ExclusionStrategy getStrategy() {
		return null;
	}
}
