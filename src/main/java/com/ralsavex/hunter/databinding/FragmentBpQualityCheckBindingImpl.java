/*
 * Finds the quality-check layout's views for FragmentBpQualityCheckBinding but binds no data. No
 * variable is stored, no observable is watched, and executeBindings only clears the pending flag.
 * The constructor maps four slots, hands three views to the base class and triggers one empty
 * binding pass.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView;

public class FragmentBpQualityCheckBindingImpl extends FragmentBpQualityCheckBinding {

    // Robust patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 3. Slot 0 is the root LinearLayout, which is found by its binding
        // tag and untagged in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a6d, 1);
        sViewsWithIds.put(R.id.bbj, 2);
        sViewsWithIds.put(R.id.mt, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentBpQualityCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentBpQualityCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BpCommonGetCodeView) bindings[3]
                , (ImageView) bindings[1]
                , (TabLayout) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single 0x1 flag, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                mDirtyFlags = 0x1L;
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

        // No variable exists in this binding. The method stores nothing and returns true for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was ever registered, so no change is acted on and no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass, and it ends hasPendingBindings reporting true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
