/*
 * Binds a view model's observable state field to the title text of an inflated layout and tracks
 * pending work in a dirty-bit mask. Setting the model, a change in the observed field, or a full
 * invalidation each sets a bit and requests a rebind. executeBindings later takes a snapshot of
 * the mask, clears it, re-registers the listener on the model's current state field and writes
 * that field's value as text. Every overridden method and the setter first offer the call to the
 * patch proxy and return its result when a patch handles it.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.hunter.common.view.ConfigProgressBar;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public class FragmentSelectFuntionInfoBindingImpl extends FragmentSelectFuntionInfoBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 7 of the eight-slot bindings array; slots 0 and 1, the root and
     * the title view, have no entry here and are filled from their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ass, 2);
        sViewsWithIds.put(R.id.bkf, 3);
        sViewsWithIds.put(R.id.ach, 4);
        sViewsWithIds.put(R.id.aup, 5);
        sViewsWithIds.put(R.id.b5v, 6);
        sViewsWithIds.put(R.id.bk3, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bit 0x1 marks a change in the state field's value, 0x2 a new view model and 0x4 a full
     * invalidation; the initial -1 sets every bit until the constructor's invalidateAll replaces
     * it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectFuntionInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private FragmentSelectFuntionInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, index 0, which executeBindings uses for the view
        // model's state field.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (ConfigProgressBar) bindings[2]
            , (RecyclerView) bindings[5]
            , (ZZLinearLayout) bindings[6]
            , (ZZTextView) bindings[1]
            , (ZZTextView) bindings[7]
            , (ZZTextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write the title even before any model is set, which
        // leaves the title as null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11708, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Plain assignment is enough here, because every bit in 0x7 triggers the same full
                // refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 11709,
                new Class[]{int.class, Object.class}, boolean.class);
        if(proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }
        boolean variableSet = true;
        // Variable id 9 is the view model; any other id returns false so the caller knows this
        // binding has no such variable.
        if (9 == variableId) {
            setViewModel((SelectFunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SelectFunctionViewModel viewModel) {
        if(PatchProxy.proxy(new Object[]{viewModel}, this, changeQuickRedirect, false, 11710, new Class[]{SelectFunctionViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 11711,
                new Class[]{int.class, Object.class, int.class}, boolean.class);
        if(proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }
        switch (localFieldId) {
            case 0 :
                return onTextFieldChanged(((ObservableField) object), fieldId);
        }
        return false;
    }
    private boolean onTextFieldChanged(ObservableField text, int fieldId) {
        switch (fieldId) {
            // A fieldId of 0 reports that the observable's whole value changed; returning true
            // tells the framework a rebind is needed, and other ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11712, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives while bindings
        // run sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textFieldGetStateFieldToString = null;
        com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel textField = viewModel;
        androidx.databinding.ObservableField textFieldGetStateField = null;
        java.lang.Object textFieldGetStateFieldGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (textField != null) {
                    // read viewModel.stateField
                    textFieldGetStateField = textField.stateField;
                }
                // This is called even with null so the listener moves off a previous model's
                // field; after the models are swapped, only the current field reports changes.
                updateRegistration(0, textFieldGetStateField);

                if (textFieldGetStateField != null) {
                    // read viewModel.stateField.get()
                    textFieldGetStateFieldGet = textFieldGetStateField.get();
                }
                // A null model, null field or null value all end in null text; otherwise toString
                // is used, so an Integer 3 becomes "3".
                if (textFieldGetStateFieldGet != null) {
                    textFieldGetStateFieldToString = textFieldGetStateFieldGet.toString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, textFieldGetStateFieldToString);
        }
    }
}
