/*
 * Abstract base fragment that keeps the host activity and the root view for subclasses and splits
 * setup into two hooks. onAttach stores the host, and onCreateView calls initView, which must
 * assign rootView because that field is what onCreateView returns. onActivityCreated later calls
 * initData, so views exist before data is loaded. onDestroy clears both references, after which
 * getViewById and finishActivity can no longer reach them.
 */
package com.ralsavex.hunter.bussiness.deposit.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.deposit.activity.CommonActivity;

/**
 * Fragment基类
 */
@NBSInstrumented
public abstract class CommonBaseFragment extends BaseFragment {

    /**
     * When PatchProxy reports a supported result for a method, that method returns the proxy
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 宿主activity
     */
    @Nullable
    protected FragmentActivity activity;
    @Nullable
    protected View rootView;


    /**
     * 根据资源id查找view
     */
    public View getViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4909, new Class[]{int.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The lookup depends on rootView having been set by initView and not yet cleared by
        // onDestroy.
        return rootView.findViewById(id);
    }

    /**
     * Allows back navigation by default; a subclass can override this to return false.
     */
    public boolean isBackEnabled() {
        return true;
    }


    public boolean dispatchTouchToActivity(MotionEvent event, CommonActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, activity}, this, changeQuickRedirect, false, 4911, new Class[]{MotionEvent.class, CommonActivity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Uses the activity passed in, not the activity field, and reports the event as not
        // handled when that argument is null.
        if (activity != null) {
            return activity.handleTouchEvent(event);
        }
        return false;
    }

    /**
     * 结束宿主activity
     */
    public void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing before onAttach has set the field or after onDestroy has cleared it.
        if (activity != null && activity instanceof Activity) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4908, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Runs after super so that setup in the parent class finishes before the subclass loads
        // its data.
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4906, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(context);
        // The cast requires the attaching context to be a FragmentActivity; any other context
        // throws ClassCastException here.
        this.activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Timing hooks bracket view creation, and both return paths end the session started here.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4907, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // If initView leaves rootView unset, this method returns null.
        initView(inflater, container);

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Dropping the references keeps the destroyed fragment from holding the activity and its
        // view tree.
        activity = null;
        rootView = null;
    }

    /**
     * Empty hook for subclasses to override; nothing in this class calls it.
     */
    public void lazyLoad() {
    }

    public abstract void initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onResume() {
        // Timing hooks wrap the parent resume and start calls here and in onStart.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
