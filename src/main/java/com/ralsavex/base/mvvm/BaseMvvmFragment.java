/*
 * Base fragment that inflates its layout through data binding, gets a ViewModel of the subclass's
 * class from the hosting activity's ViewModel store, and binds it to the layout under the
 * subclass's variable id. onCreateView runs initMvvm, then readArguments, initView, initData and
 * onAfterInit, and returns the binding's root. The model's loading, finish and back events are
 * mapped to setOnBusy and to finish or onBackPressed on mActivity. NBSFragmentSession begin and
 * end calls bracket onCreateView, onStart and onResume.
 */
package com.ralsavex.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.mvvm.viewmodel.BaseViewModel;
import com.ralsavex.base.page.BaseFragment;

@NBSInstrumented
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    private int variableId;

    /**
     * binding is set in onCreateView before initMvvm, and viewModel is set inside initMvvm; both
     * stay null until the first onCreateView.
     */
    protected V binding;
    protected VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin call comes before the redirect check so that both return paths below can close
        // it with fragmentOnCreateViewEnd.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 119, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View patchedView = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to container itself; the inherited mActivity must be non-null here, since
        // LayoutInflater.from reads its context.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),getLayoutId(),container,false);
        initMvvm();
        readArguments(savedInstanceState);
        // initView gets the same root view that is returned below, before initData and onAfterInit
        // run.
        initView(binding.getRoot());
        initData();
        onAfterInit();
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    public void initMvvm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initBinding();
        observeViewModel();
        initListeners();
    }

    public void onAfterInit() {

    }

    private void initBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewModel = createViewModel();
        variableId = getVariableId();
        if (binding != null) {
            // Setting the variable on every onCreateView gives each newly inflated view the model.
            binding.setVariable(variableId,viewModel);
        }
        getLifecycle().addObserver(viewModel);
    }

    public VM createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], BaseViewModel.class);
        if (proxy.isSupported) {
            return (VM) proxy.result;
        }
        // Scoped to mActivity, so fragments of the same activity that ask for the same class share
        // one instance, and the model outlives this fragment's views; this also needs mActivity to
        // be non-null.
        return ViewModelProviders.of(mActivity).get(getViewModelClass());
    }

    public void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Observers are tied to the fragment's lifecycle, not the view's, and are added on each
        // onCreateView call after this fragment's earlier ones are removed.
        viewModel.getUiChangeLiveData().getLoadingEvent().removeObservers(this);
        // removeObservers drops every observer that this fragment owns on that LiveData, including
        // any that a subclass registered with this fragment as owner.
        viewModel.getUiChangeLiveData().getFinishEvent().removeObservers(this);
        viewModel.getUiChangeLiveData().getBackEvent().removeObservers(this);
        // Delivery happens only while this fragment is at least started.
        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Boolean isBusy) {
                if (PatchProxy.proxy(new Object[]{isBusy}, this, changeQuickRedirect, false, 125, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBusy(isBusy);
            }

            public void handleBusy(@Nullable Boolean isBusy) {
                if (PatchProxy.proxy(new Object[]{isBusy}, this, changeQuickRedirect, false, 124, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                setOnBusy(isBusy);
            }
        });

        viewModel.getUiChangeLiveData().getFinishEvent().observe(this, new Observer<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 127, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleFinish(data);
            }

            public void handleFinish(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 126, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When mActivity is null, the event is dropped instead of throwing.
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
        viewModel.getUiChangeLiveData().getBackEvent().observe(this, new Observer<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 129, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBack(data);
            }

            public void handleBack(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 128, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    /**
     * Receives onCreateView's savedInstanceState, which is null on first creation, not
     * getArguments().
     */
    public void readArguments(Bundle bundle) {

    }

    public abstract void initListeners();

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract Class<VM> getViewModelClass();

    /**
     * Called with the binding's root after initMvvm, so binding, viewModel and listeners are
     * ready.
     */
    public void initView(View view){
    }

    public void initData(){
    }

    @Override
    public void onResume() {
        // NBSFragmentSession begin and end calls wrap the super call; onStart below uses the same
        // pairing.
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
