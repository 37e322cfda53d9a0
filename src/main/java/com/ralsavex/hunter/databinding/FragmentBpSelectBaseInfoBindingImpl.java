package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.view.BpItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * Binds the view model's title text to firstTextView and its selected value to secondTextView;
 * the other views are only found by id.
 */
public class FragmentBpSelectBaseInfoBindingImpl extends FragmentBpSelectBaseInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.first_linear_layout, 3);
        sViewsWithIds.put(R.id.second_linear_layout, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.notify_list_view, 6);
        sViewsWithIds.put(R.id.info_text_view, 7);
        sViewsWithIds.put(R.id.first_text_view, 8);
        sViewsWithIds.put(R.id.second_text_view, 9);
    }

    /** Bit 0: title text changed, bit 1: selected value changed, bit 2: view model set, bit 3: all. */
    private long mDirtyFlags = -1;

    public FragmentBpSelectBaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBpSelectBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ZZLinearLayout) bindings[1]
                , (View) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (BpRoundConfigProgressBar) bindings[5]
                , (BpItemNotifyListView) bindings[6]
                , (TextView) bindings[7]
                , (ZZTextView) bindings[8]
                , (ZZTextView) bindings[9]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((BpSelectBaseInfoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BpSelectBaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return localFieldId == 0 || localFieldId == 1;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BpSelectBaseInfoViewModel vm = viewModel;
        ObservableField<?> title = vm == null ? null : vm.baseTitleText;
        ObservableField<?> selected = vm == null ? null : vm.baseSelectedValue;
        updateRegistration(0, title);
        updateRegistration(1, selected);
        Object titleValue = title == null ? null : title.get();
        Object selectedValue = selected == null ? null : selected.get();
        firstTextView.setText(titleValue == null ? null : titleValue.toString());
        secondTextView.setText(selectedValue == null ? null : selectedValue.toString());
    }
}
