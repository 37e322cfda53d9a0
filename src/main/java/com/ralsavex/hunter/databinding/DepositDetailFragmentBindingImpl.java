/*
 * Builds the deposit detail binding: ViewDataBinding.mapBindings collects views from the root into
 * a five-slot array, guided by a static map from ids to slots, and those slots go to the base
 * constructor. A dirty-flag word tracks pending work. The constructor calls invalidateAll to set
 * it, hasPendingBindings reports it and executeBindings clears it without touching any view.
 * setVariable accepts only the view model variable.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.deposit.viewmodel.DepositDetailViewModel;
import com.ralsavex.uilib.common.ZZTextView;

public class DepositDetailFragmentBindingImpl extends DepositDetailFragmentBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Ids map to slots 1 to 4; slot 0 is the root, read below as bindings[0], so the array
        // needs five entries.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_layout, 1);
        viewIdMap.put(R.id.deposit_text_one, 2);
        viewIdMap.put(R.id.deposit_text_two, 3);
        viewIdMap.put(R.id.container, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout container2;

    public DepositDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private DepositDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, matching onFieldChange, which reports no
        // change for any field; the title slot is wrapped through CommonTitleLayoutBinding.bind
        // only when it was found, otherwise null is passed.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , bindings[1] != null ? CommonTitleLayoutBinding.bind((View) bindings[1]) : null
            , (ZZTextView) bindings[2]
            , (ZZTextView) bindings[3]
        );
        this.container2 = (LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout, after which setRootTag stores this binding on
        // the root view.
        this.container2.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and requests a rebind, so a binding pass is scheduled for the new
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A supported patch skips both the flag update and the rebind request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11371, new Class[0], void.class).isSupported) {
            return;
        }
        // Flags are written under the instance lock, the same lock hasPendingBindings and
        // executeBindings take.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 11372, new Class[]{int.class,Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays true only for the view model id; any other id returns false to show the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 4 is the binding id of the view model variable
        if (4 == variableId) {
            setViewModel((DepositDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DepositDetailViewModel viewModel) {
        // Stores the model only; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll; no
        // view is updated here.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
