/*
 * Base fragment that pairs a data-binding layout with a ViewModel. onCreateView inflates the
 * layout, then initMvvm gets the ViewModel and sets it into the binding under the subclass's
 * variable id. It also registers the ViewModel as a lifecycle observer, subscribes to its UI
 * events and calls bindViewModelData. After that, the hooks onBundleReady, initView, initData and
 * onViewInitialized run in that order. Subclasses supply the layout id, variable id, ViewModel
 * class and data bindings.
 */
package com.ralsavex.hunter.support.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel;

/**
 * Description: Fragment基类，用于支持mvvm模式
 *
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment {
    protected V binding;
    protected VM viewModel;
    private int variableId;

    private void initViewModel() {
        viewModel = createViewModel();
        variableId = getVariableId();
        // binding is null if this runs before onCreateView inflates it, and then the ViewModel is
        // not set on the layout.
        if (binding != null) {
            binding.setVariable(variableId, viewModel);
        }
        // The ViewModel observes the fragment's own lifecycle, not the view lifecycle.
        getLifecycle().addObserver(viewModel);
    }

    public VM createViewModel() {
        // The ViewModel is scoped to this fragment's ViewModelStore rather than the activity's.
        return new ViewModelProvider(this).get(getViewModelClass());
    }

    public void observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the fragment's view is
        // destroyed.
        viewModel.getUiChanges().getFlagEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean busy) {
                setOnBusy(busy);
            }
        });
        // A void event finishes the hosting activity, if the fragment is attached to one.
        viewModel.getUiChanges().getVoidEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void avoid) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }

    public void initMvvm() {
        initViewModel();
        observeViewModel();
        bindViewModelData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the activity's inflater rather than the one passed in, and not attached to
        // the container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), getLayoutId(), container, false);
        initMvvm();
        onBundleReady(savedInstanceState);
        initView(binding.getRoot());
        initData();
        onViewInitialized();
        return binding.getRoot();
    }

    public void onViewInitialized(){

    }

    public void onBundleReady(Bundle bundle){

    }

    public void initView(View view) {

    }

    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract Class<VM> getViewModelClass();

    public abstract void bindViewModelData();

}
