/*
 * Base fragment for the check pages. It logs lifecycle steps, reapplies window insets and tells
 * subclasses when the page becomes visible or hidden. It restores and saves state through
 * BundleAutoSaver, and it sends activity launches through PermissionChecker3 followed by a slide
 * transition. Visibility comes from two paths that do not overlap: onResume and onPause report it
 * while the fragment is not hidden, and onHiddenChanged reports it only while resumed. The
 * ICancellable returned by getCancellable is cancelled in onDestroy, and most methods first offer
 * their call to Robust's PatchProxy, skipping their own body when a loaded patch takes it.
 */
package com.ralsavex.check.base.page;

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
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionChecker3;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.dnka.BundleAutoSaver;
import com.ralsavex.hunter.support.page.dnka.StrategyProvider;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import framework.common.router.inject.RouteInjector;

public class CheckBaseFragment extends BaseFragment implements StrategyProvider {

    /**
     * Robust patch redirect shared by all instances; while no patch is loaded here,
     * PatchProxy.proxy reports unsupported and each normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction.
     */
    protected Activity mActivity;

    // Tag
    protected String TAG = getClass().getCanonicalName();
    /**
     * Set by commitingAddOp and reset only in onAttach, so once set it stays true until the
     * fragment is attached again.
     */
    private boolean mIsAddOpCommiting = false;

    /**
     * 标记正在提交添加操作
     */
    public void commitingAddOp() {
        this.mIsAddOpCommiting = true;
    }

    /**
     * 调用 activity finish()
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A detached fragment has no activity, so the call does nothing then.
        if (this.getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public ICancellable getCancellable() {
        return cancellable;
    }

    @Override
    public boolean hasCancelCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True exactly when no activity is attached, for example before onAttach or after
        // onDetach.
        return getActivity() == null;
    }

    /** 判断是否正在提交添加操作*/
    public boolean isAddOpCommiting() {
        return this.mIsAddOpCommiting;
    }

    /**
     * 是否需要透明状态栏
     */
    public boolean isNeedStatusBarTranslucent() {
        return true;
    }

    /**
     * 获取状态栏主题
     *
     * @return 默认 StatusBarTheme.DARK
     */
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.DARK;
    }

    /**
     * 根视图是否适配系统窗口
     */
    public boolean fitsSystemWindows() {
        // Read once in onViewCreated, so changing the returned value later does not affect an
        // already created view.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1636, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Each new attachment starts with the add-operation flag cleared.
        mIsAddOpCommiting = false;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Route injection runs before state restore, so a field written by both ends up holding
        // the restored value.
        RouteInjector.inject(this);
        // Receives the same bundle that BundleAutoSaver.saveToBundle wrote, keeping the
        // save and restore halves paired.
        BundleAutoSaver.restoreFromBundle(this, savedInstanceState);
        LogUtil.logFormat("FragmentLifeCycle: %s onCreate", TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1639, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // With the default of true, the root view applies system window insets as padding.
        view.setFitsSystemWindows(fitsSystemWindows());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1641, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // The status bar controller hears about every hide or show, even when the fragment is not
        // resumed.
        FragmentStatusBarController.getInstance().onFragmentVisibilityChanged(this, hidden);
        // Only a resumed fragment reports here; a paused one gets visible=true later from
        // onResume. For example, hidden=true while resumed yields onFragmentVisibleChanged(false).
        if (isResumed()) {
            onFragmentVisibleChanged(!hidden);
        }
    }

    /**
     * Fragment的可见状态发生变化时通知<br>
     * 注：第一次可见时机为onResume()，可见结束时机为onPause()
     */
    public void onFragmentVisibleChanged(boolean visible) {
        // Subclasses override this hook; the base only logs. It is called from onResume, onPause
        // and onHiddenChanged.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1648, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onFragmentVisibleChanged visible:%b", TAG, visible);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onStart", TAG);
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onResume", TAG);
        super.onResume();
        // A hidden fragment skips both the inset request and the visibility report; showing it
        // later reports through onHiddenChanged instead.
        if (!isHidden()) {
            if (getView() != null) {
                // From KITKAT_WATCH on, insets are requested with requestApplyInsets; older
                // versions fall back to requestFitSystemWindows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    getView().requestApplyInsets();
                } else {
                    getView().requestFitSystemWindows(); //重新获取一次
                }
            }
            onFragmentVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onPause", TAG);
        super.onPause();
        // Mirrors onResume: only a fragment that is not hidden reports visible=false, since a
        // hidden one was not reported as visible.
        if (!isHidden()) {
            onFragmentVisibleChanged(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onStop", TAG);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("FragmentLifeCycle: %s onDestroy", TAG);
        super.onDestroy();
        // Cancels the object handed out by getCancellable once the page is destroyed.
        cancellable.cancel();
        // Dropping the cached activity keeps the fragment from holding it after destruction.
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1640, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Runs after super, adding BundleAutoSaver's entries to the same bundle that onCreate
        // later reads back.
        BundleAutoSaver.saveToBundle(this, outState);
    }

    @Override
    public ExclusionStrategy getStrategy() {
        // Supplies no ExclusionStrategy to StrategyProvider callers.
        return null;
    }

    @Override
    public void showFragment() {}

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1649, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The intent goes through putCheckerExtras with true and requestCode -1 before the
        // activity-based check; a false result returns without launching or animating.
        if (!PermissionChecker3.getInstance().checkFromActivity(this.getActivity(), PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1))) {
            return;
        }
        super.startActivity(intent);
        if (getActivity() != null) {
            // overridePendingTransition has to follow the start call to affect that launch, and it
            // is skipped if the fragment is no longer attached.
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 1651, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Result launches are checked from the fragment itself and pass the real requestCode into
        // the extras, unlike the plain starts, which use the activity and -1.
        if (!PermissionChecker3.getInstance().checkFromFragment(this, PermissionChecker3.getInstance().putCheckerExtras(intent, true, requestCode))) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivityWithoutCheck(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 1653, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes straight to super.startActivityForResult, so neither putCheckerExtras nor any
        // permission check touches the intent; only the transition is kept.
        super.startActivityForResult(intent, requestCode);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 1650, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same check as the one-argument startActivity; options reach super only after the check
        // passes.
        if (!PermissionChecker3.getInstance().checkFromActivity(this.getActivity(), PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1))) {
            return;
        }
        super.startActivity(intent, options);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 1652, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same check as the two-argument startActivityForResult, with options passed through
        // afterwards.
        if (!PermissionChecker3.getInstance().checkFromFragment(this, PermissionChecker3.getInstance().putCheckerExtras(intent, true, requestCode))) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    private final ICancellable cancellable = new ICancellable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1655, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Logs the concrete subclass name through getClass(), under the netlib tag.
            LogUtil.log("netlib", "cancelCurrentPageRequest:" + CheckBaseFragment.this.getClass().getName());
        }
    };
}
