/*
 * Keeps the content text view in step with the view model's stateField. setViewModel and
 * stateField changes set bits in dirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits, re-registers the listener on the current field and writes its value as text.
 * dirtyFlags is shared across these calls, so later changes to it happen under synchronized(this).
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.view.ItemNotifyListView;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectBaseInfoViewModel;
import com.ralsavex.hunter.common.view.ConfigProgressBar;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public class FragmentSelectBaseInfoBindingImpl extends FragmentSelectBaseInfoBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 2 to 5 of the mapBindings array; slot 0 is the root and slot 1 the
        // content text, which have no entry here.
        sViewsWithIds.put(R.id.ass, 2);
        sViewsWithIds.put(R.id.aun, 3);
        sViewsWithIds.put(R.id.g7, 4);
        sViewsWithIds.put(R.id.bsj, 5);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bit 1 marks a stateField change, bit 2 a new view model and bit 4 a full invalidation; -1
     * starts with every bit set.
     */
    private long dirtyFlags = -1;

    public FragmentSelectBaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
        sIncludes, sViewsWithIds));
    }

    private FragmentSelectBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots by index: 4 container, 2 progressBar, 3 notifyList, 5 titleText, 1 contentText;
        // the 1 before them is the single observed field, stateField.
        super(bindingComponent, root, 1, (ZZLinearLayout) bindings[4], (ConfigProgressBar) bindings[2], (ItemNotifyListView) bindings[3], (ZZTextView) bindings[5], (ZZTextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11700, new Class[]{ }, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Assignment rather than OR replaces earlier bits; 4 alone still passes the mask
                // of 7, so the next bind re-reads everything.
                dirtyFlags = 4L;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ variableId, variable }, this, changeQuickRedirect, false, 11701, new Class[]{ int.class, Object.class }, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // 1 is the only variable id accepted; others return false, and an object of the wrong type
        // throws ClassCastException.
        if (1 == variableId) {
            setViewModel((SelectBaseInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SelectBaseInfoViewModel ViewModel) {
        if (PatchProxy.proxy(new Object[]{ ViewModel }, this, changeQuickRedirect, false, 11702, new Class[]{ SelectBaseInfoViewModel.class }, Void.TYPE).isSupported) {
            return;
        }
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits already pending, so a field change and a new view model are merged
            // into one bind.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ localFieldId, object, fieldId }, this, changeQuickRedirect, false, 11703, new Class[]{ int.class, Object.class, int.class }, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((ObservableField<?>) object, fieldId);
        }
        return false;
    }
    private boolean onObservableChanged(@NonNull ObservableField<?> ObservableField, int fieldId) {
        // A true result makes the base class request a rebind; other field ids leave the flags as
        // they are.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11704, new Class[]{ }, Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step, so a change arriving mid-bind sets fresh bits for
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectBaseInfoViewModel viewModel = this.viewModel;
        java.lang.String viewModelStateFieldGet = null;
        // Mask 7 covers all three bits: after setViewModel alone the flags are 2, 2 & 7 is 2, so
        // the field is re-read.
        if ((dirtyFlags & 7) != 0) {
            ObservableField<?> stateField = null;
            // read viewModel.stateField
            if (viewModel != null) {
                stateField = viewModel.stateField;
            }
            // Moves the listener to the current field, or drops it when the model or field is
            // null, so later set calls reach onFieldChange.
            updateRegistration(0, stateField);

            Object stateValue = null;
            if (stateField != null) {
                // read viewModel.stateField.get()
                stateValue = stateField.get();
            }
            // A null model, field or value leaves the text null; otherwise the value's toString is
            // shown.
            if (stateValue != null) {
                viewModelStateFieldGet = stateValue.toString();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.contentText, viewModelStateFieldGet);
        }
    }
}
