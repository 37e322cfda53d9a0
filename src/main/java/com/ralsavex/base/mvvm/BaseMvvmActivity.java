/*
 * Base activity that sets its content view through data binding, gets a ViewModel of the
 * subclass's class scoped to this activity, and puts it into the layout under the subclass's
 * variable id. onCreate runs initMvvm, which creates the binding and model, registers observers on
 * the model's UI-change events and then calls initListeners, and afterwards calls readArguments,
 * onBeforeInitData and initData. The loading, dismiss, finish and back events become setOnBusy,
 * onStateChanged, finish and onBackPressed calls. onDestroy unbinds the binding.
 */
package com.ralsavex.base.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.mvvm.viewmodel.BaseViewModel;
import com.ralsavex.base.page.BaseActivity;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from getVariableId in initBinding; it is the binding variable that receives viewModel.
     */
    private int variableId;

    /**
     * Both fields are null until initBinding runs from onCreate, so subclasses may use them only
     * in code that runs after it, such as observeViewModel, initListeners, readArguments and
     * initData.
     */
    protected V binding;
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect handles onCreate, super.onCreate and every setup step below are skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 105, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initMvvm();
        
        // readArguments receives the saved-state Bundle, which is null on a first launch, not the
        // Intent extras.
        readArguments(savedInstanceState);
        onBeforeInitData();
        initData();
    }

    public void initMvvm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initBinding must run first because observeViewModel dereferences viewModel, which would
        // otherwise still be null; initListeners comes last so listeners can use both binding and
        // viewModel.
        initBinding();
        observeViewModel();
        initListeners();
    }

    public void onBeforeInitData() {
    }

    private void initBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setContentView inflates the layout and makes it this activity's content; the null check
        // below skips setVariable when no binding was produced.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        variableId = getVariableId();
        viewModel = createViewModel();
        if (binding != null) {
            binding.setVariable(variableId, viewModel);
        }
        // addObserver takes a LifecycleObserver, so BaseViewModel must be one; the model then
        // receives this activity's lifecycle events.
        getLifecycle().addObserver(viewModel);
    }

    public VM createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107, new Class[0], BaseViewModel.class);
        if (proxy.isSupported) {
            return (VM) proxy.result;
        }
        // The ViewModelProvider is scoped to this activity, so a configuration change hands back
        // the same ViewModel instead of a new one.
        return ViewModelProviders.of(this).get(getViewModelClass());
    }

    public void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each observer uses this activity as its LifecycleOwner, so events arrive only while it
        // is at least started, and LiveData drops the observers when it is destroyed.
        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Boolean isBusy) {
                if (PatchProxy.proxy(new Object[]{isBusy}, this, changeQuickRedirect, false, 112, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBusy(isBusy);
            }

            public void handleBusy(@Nullable Boolean isBusy) {
                if (PatchProxy.proxy(new Object[]{isBusy}, this, changeQuickRedirect, false, 111, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                setOnBusy(isBusy);
            }
        });
        viewModel.getUiChangeLiveData().getDismissEvent().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Boolean allow) {
                if (PatchProxy.proxy(new Object[]{allow}, this, changeQuickRedirect, false, 114, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // allow must not be null: onStateChanged takes a primitive boolean, so unboxing a
                // null value throws NullPointerException.
                handleStateChanged(allow);
            }


            public void handleStateChanged(@Nullable Boolean allow) {
                if (PatchProxy.proxy(new Object[]{allow}, this, changeQuickRedirect, false, 113, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onStateChanged(allow);
            }
        });

        viewModel.getUiChangeLiveData().getFinishEvent().observe(this, new Observer<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 116, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleFinish(data);
            }

            public void handleFinish(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 115, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        viewModel.getUiChangeLiveData().getBackEvent().observe(this, new Observer<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 118, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBack(data);
            }

            public void handleBack(@Nullable Void data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 117, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    public void onStateChanged(boolean allow){
    }

    public void readArguments(Bundle bundle) {
    }

    public abstract void initListeners();

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract Class<VM> getViewModelClass();

    public void initData() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // binding stays null if a redirect skipped initBinding, hence the check; unbind removes
        // the binding's listeners on its expression variables.
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

}
