/*
 * Fills an eleven-slot layout from a SelectFunctionViewModel by copying its labelField into
 * thirdTextView and its tipField into fourthTextView. Construction maps the views, clears the tags
 * of the root container and the two bound views, and marks everything dirty. setViewModel and the
 * two field listeners each set one bit in mDirtyFlags and request a rebind. executeBindings
 * consumes those bits, re-subscribes to the fields it reads and updates only the affected text,
 * and most methods first defer to a Robust patch through PatchProxy.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

@SuppressWarnings("unchecked")
public class FragmentBpIphoneSelectFuntionInfoBindingImpl extends FragmentBpIphoneSelectFuntionInfoBinding {

    // Robust patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 3 to 10, while slots 0 to 2 are the root container and the two text views
        // found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ass, 3);
        sViewsWithIds.put(R.id.ah0, 4);
        sViewsWithIds.put(R.id.bz6, 5);
        sViewsWithIds.put(R.id.bkf, 6);
        sViewsWithIds.put(R.id.ach, 7);
        sViewsWithIds.put(R.id.aup, 8);
        sViewsWithIds.put(R.id.b5v, 9);
        sViewsWithIds.put(R.id.bk3, 10);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentBpIphoneSelectFuntionInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentBpIphoneSelectFuntionInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two fields subscribed in executeBindings:
        // labelField at slot 0 and tipField at slot 1.
        super(bindingComponent, root, 2
                , (View) bindings[7]
                , (LinearLayout) bindings[4]
                , (BpRoundConfigProgressBar) bindings[3]
                , (RecyclerView) bindings[8]
                , (ZZLinearLayout) bindings[9]
                , (ZZTextView) bindings[10]
                , (ZZTextView) bindings[6]
                , (ZZTextView) bindings[2]
                , (ZZTextView) bindings[1]
                , (View) bindings[5]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thirdTextView.setTag(null);
        this.fourthTextView.setTag(null);
        setRootTag(root);
        // Marks all bindings pending, so the first pass runs even when no view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                // 0x8 is the full-invalidation bit. It appears in both masks, 0xd and 0xe, so on
                // its own it redoes both texts.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        boolean variableSet = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 11505, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only variable id 9 is handled here. Any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel((SelectFunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. It sets bit 0x4, announces property 9 and schedules a rebind, and the new
     * model's fields are subscribed to on the next executeBindings.
     */
    public void setViewModel(@Nullable SelectFunctionViewModel ViewModel) {
        if (PatchProxy.proxy(new Object[]{ViewModel}, this, changeQuickRedirect, false, 11506, new Class[]{SelectFunctionViewModel.class}, void.class).isSupported) {
            return;
        }
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 11507, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Slot 0 is labelField and slot 1 is tipField, matching the updateRegistration calls. A
        // true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTipField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabelField(ObservableField<String> ViewModelLabelField, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports from set(), marks bit
        // 0x1. tipField follows the same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipField(ObservableField<String> ViewModelTipField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // The flags are taken and reset under the lock, so a change made while binding lands in
        // fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLabelFieldGet = null;
        SelectFunctionViewModel viewModel = this.viewModel;
        String viewModelTipFieldGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1. For example, if only tipField changed, the flags are 0x2:
            // 0x2 & 0xd is 0, so labelField is neither read nor rewritten, while 0x2 & 0xe is
            // nonzero, so tipField is.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.labelField
                    ObservableField viewModelLabelField = (viewModel != null) ? viewModel.labelField : null;

                    // Re-points listener slot 0 at the current model's field. Passing null when
                    // the model is null removes the old subscription.
                    updateRegistration(0, viewModelLabelField);

                    // read viewModel.labelField.get()
                    Object label = (viewModelLabelField != null) ? viewModelLabelField.get() : null;
                    // A null field or a null value leaves the text null, which clears
                    // thirdTextView.
                    if (label != null) {
                        viewModelLabelFieldGet = label.toString();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.tipField
                    ObservableField viewModelTipField = (viewModel != null) ? viewModel.tipField : null;

                    updateRegistration(1, viewModelTipField);

                    // read viewModel.tipField.get()
                    Object tip = (viewModelTipField != null) ? viewModelTipField.get() : null;
                    if (tip != null) {
                        viewModelTipFieldGet = tip.toString();
                    }
            }
        }
        // Each text is set only under the same mask that caused its value to be read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.thirdTextView, viewModelLabelFieldGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.fourthTextView, viewModelTipFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.labelField
        flag 1 (0x2L): viewModel.tipField
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
