package com.ralsavex.uilib.dialog.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog module that also follows its host fragment's lifecycle. DialogFragmentV2 forwards each
 * lifecycle call to it; subclasses override the ones they need and call super.
 */
public abstract class BaseClickableDialog<T> extends BaseDialog<T> implements LifecycleModule {

    /** Context of the inflated view, or of the host fragment before the view exists. */
    public Context getHostContext() {
        if (getContext2() != null) {
            return getContext2();
        }
        return getFragment() == null ? null : getFragment().getContext();
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onBackPressed() {
    }
}
