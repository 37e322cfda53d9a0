package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectFunctionViewModel;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * Base binding of layout fragment_bp_select_funtion_info: step bar, title, function list and
 * confirm button, with a BpSelectFunctionViewModel variable.
 */
public abstract class FragmentBpSelectFuntionInfoBinding extends ViewDataBinding {

    @Bindable
    protected BpSelectFunctionViewModel viewModel;

    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BpRoundConfigProgressBar stepView;
    @NonNull
    public final ZZTextView titleTextView;

    protected FragmentBpSelectFuntionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 TextView confirmButton, RecyclerView recyclerView,
                                                 BpRoundConfigProgressBar stepView, ZZTextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
        this.stepView = stepView;
        this.titleTextView = titleTextView;
    }

    public BpSelectFunctionViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(BpSelectFunctionViewModel viewModel);
}
