/*
 * Provides a base fragment that forwards each lifecycle callback to FragmentAspect hooks and
 * FragmentTrackHelper tracking, logs lifecycle steps, and passes page-name and busy-state calls on
 * to its host BaseActivity. Each overridden method first calls PatchProxy.proxy. When that result
 * is supported, the method skips its own body, or returns the proxied result. The host activity is
 * cached in mActivity at attach and cleared at destroy. Every delegation to BaseActivity depends
 * on that cached reference. A per-fragment ICancellable is created at construction, cancelled in
 * onDestroy and rebuilt in the next onCreate if it was cancelled.
 */
package com.ralsavex.base.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.aspect.FragmentAspect;
import com.ralsavex.netcontroller.interfaces.ICancellable;

@NBSInstrumented
public class BaseFragment extends Fragment {
    /**
     * Passed to every PatchProxy.proxy call in this class; whether the proxy reports the call as
     * supported decides if the rest of each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getCanonicalName returns null for anonymous and local classes, so TAG can be null; it names
     * the lifecycle log lines and the cancellable built at construction.
     */
    protected String TAG = getClass().getCanonicalName();
    /**
     * Set in onAttach and nulled in onDestroy; every busy-state and page-name call reaches the
     * host only while this holds a BaseActivity.
     */
    protected FragmentActivity mActivity;
    /**
     * Turned on by commitingAddEvent and turned off again at every onAttach, so it only reflects
     * calls made since the latest attach.
     */
    private boolean mIsCommitingAddEvent = false;
    /**
     * Built once per instance at construction; onDestroy cancels it, and onCreate replaces it when
     * it is cancelled or null.
     */
    private ICancellable cancellable = new ICancellable.Builder().build(false, TAG);

    @Override
    public void onAttach(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1339, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The aspect hook runs before the framework's onAttach, and the host is cached only after
        // both.
        FragmentAspect.dispatchOnAttach(this, context);
        super.onAttach(context);
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
        mIsCommitingAddEvent = false;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnDetach(this);
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1341, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // After onDestroy the previous cancellable is cancelled, so a fragment created again gets
        // a fresh one; it is named with getName because TAG may be null.
        if (cancellable == null || cancellable.isCancel()) {
            cancellable = new ICancellable.Builder().build(false, getClass().getName());
        }
        Logger.traceFormat("FragmentLifeCycle: %s onCreate", TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1342, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            // On the proxied path only the tracking call still runs; the aspect dispatch and
            // super.onViewCreated are skipped.
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        FragmentAspect.dispatchOnViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1343, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
            return;
        }
        FragmentAspect.dispatchOnHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // Keeps the visible hint opposite to hidden; the call goes through this class's own
        // setUserVisibleHint, so aspect dispatch and tracking fire for it as well.
        setUserVisibleHint(!hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], Void.TYPE).isSupported) {
            FragmentTrackHelper.trackFragmentPause(this);
            return;
        }
        FragmentAspect.dispatchOnPause(this);
        Logger.traceFormat("FragmentLifeCycle: %s onPause", TAG);
        super.onPause();
        // Tracking is recorded after the framework pause, and also on the proxied path above.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1346, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        FragmentAspect.dispatchSetUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnResume(this);
        Logger.traceFormat("FragmentLifeCycle: %s onResume", TAG);
        super.onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnStart(this);
        Logger.traceFormat("FragmentLifeCycle: %s onStart", TAG);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnStop(this);
        Logger.traceFormat("FragmentLifeCycle: %s onStop", TAG);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnDestroyView(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentAspect.dispatchOnDestroy(this);
        Logger.traceFormat("FragmentLifeCycle: %s onDestroy", TAG);
        super.onDestroy();
        // Cancels work tied to this fragment, then clears the host busy state; setOnBusy must run
        // before mActivity is nulled, because it reaches the host through that field.
        cancellable.cancel();
        setOnBusy(false);
        // After this, getZZActivity returns null once the fragment is no longer added, and all
        // busy and page-name calls become no-ops or defaults.
        mActivity = null;
    }

    /**
     * Marks that an add is being committed; the flag stays true until the next onAttach resets it.
     */
    public void commitingAddEvent() {
        mIsCommitingAddEvent = true;
    }

    public boolean isCommitingAddEvent() {
        return mIsCommitingAddEvent;
    }

    public ICancellable getCancellable() {
        return cancellable;
    }

    /**
     * 返回当前页面的Name和Code
     *
     * @return pair.first为pageName, pair.second为pageCode
     */
    @NonNull
    public Pair getPageNameCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1351, new Class[0], Pair.class);
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        }
        // Uses the host activity's page name and code when the host is a BaseActivity; otherwise,
        // including when mActivity is null, falls back to the pair ("0", "0").
        if (mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).getPageNameCode();
        }
        return new Pair<>("0", "0");
    }

    /**
     * 上面的getActivity的替代方法
     *
     * @return 返回当前context
     */
    @Nullable
    @Deprecated
    public FragmentActivity getZZActivity() {
        // While added, returns the live getActivity(); otherwise returns the cached mActivity,
        // which is null before the first attach and after onDestroy.
        if (isAdded()) {
            return getActivity();
        } else {
            return mActivity;
        }
    }

    public boolean hasCancelCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1352, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True exactly when the fragment currently has no activity, for example before attach or
        // after detach.
        return getActivity() == null;
    }

    public final boolean isFragmentVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A fragment counts as visible only when it is both not hidden and resumed; a resumed but
        // hidden fragment returns false.
        return !isHidden() && isResumed();
    }

    public void showFragment() {

    }

    /**
     * Returns false by default; subclasses override it to change what the dispatch reports.
     */
    public boolean onBackPressedDispatch() {
        return false;
    }

    /**
     * 设置页面处于loading状态下能否关闭
     */
    public final void setCanCloseContextOnBusy(boolean isCanCloseContextOnBusy, boolean isCanCloseActivityOnBusy) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCanCloseContextOnBusy ? (byte) 1 : (byte) 0), Byte.valueOf(isCanCloseActivityOnBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1355, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null mActivity fails instanceof, so this and the other busy-state setters do nothing
        // after onDestroy or when the host is not a BaseActivity.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setCanCloseContextOnBusy(isCanCloseContextOnBusy, isCanCloseActivityOnBusy);
        }
    }

    /**
     * 设置页面的当前loading状态
     *
     * @param isOnBusy true: loading  false:loading完毕
     */
    public final void setOnBusy(boolean isOnBusy) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1353, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Also called from onDestroy with false to clear any busy state this fragment left on its
        // host.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBusy(isOnBusy);
        }
    }

    /**
     * 设置页面的当前loading状态
     *
     * @param isOnBusy true: loading  false:loading完毕
     */
    public final void setOnBusyDelay(boolean isOnBusy) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1354, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same delegation as setOnBusy, but routed to the host's setOnBusyDelay variant.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBusyDelay(isOnBusy);
        }
    }

    /**
     * 设置状态，并提示
     */
    public final void setOnBusyWithString(boolean isOnBusy, String messages) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnBusy ? (byte) 1 : (byte) 0), messages}, this, changeQuickRedirect, false, 1356, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBusyWithString(isOnBusy, messages);
        }
    }

    /**
     * 设置状态，并提示
     */
    public final void setOnBusyWithString(boolean isOnBusy, String messages, boolean isUseTranslucentBg) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnBusy ? (byte) 1 : (byte) 0), messages, Byte.valueOf(isUseTranslucentBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1358, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBusyWithString(isOnBusy, messages, isUseTranslucentBg);
        }
    }

    /**
     * 设置状态，并提示
     */
    public final void setOnBusy(boolean isOnBusy, boolean isUseTranslucentBg) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnBusy ? (byte) 1 : (byte) 0), Byte.valueOf(isUseTranslucentBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1357, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBusy(isOnBusy, isUseTranslucentBg);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 1360, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A true return from the aspect consumes the request, and the activity is not started.
        if (FragmentAspect.interceptStartActivity(this, intent, options)) {
            return;
        }
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, Integer.valueOf(requestCode), options}, this, changeQuickRedirect, false, 1361, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same interception applies to starts that expect a result; the request code is passed
        // to the aspect unchanged.
        if (FragmentAspect.interceptStartActivityForResult(this, intent, requestCode, options)) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void startActivityWithoutCheck(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 1362, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls Fragment's implementation directly, so this class's startActivityForResult
        // override and its FragmentAspect interception are bypassed; options are always null.
        super.startActivityForResult(intent, requestCode, null);
    }
}
