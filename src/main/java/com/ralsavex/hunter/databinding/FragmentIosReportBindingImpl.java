/*
 * Concrete data binding for the report layout: it maps the root and two children out of the view
 * tree by id, wraps the title view in its own binding, and tracks pending work in a dirty-flag
 * word. Because the layout has no variables or observed fields, executing bindings only clears the
 * flags. invalidateAll defers to the Robust patch hook first.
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
import com.ralsavex.hunter.bussiness.check.view.IPhoneReportInfoView;

/**
 * 验机报告页视图绑定
 *
 */
public class FragmentIosReportBindingImpl extends FragmentIosReportBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child id to its slot in the array from mapBindings: title goes to 1 and R.id.az6
     * to 2, while slot 0 holds the root container read below.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.az6, 2);
    }
    @NonNull
    private final LinearLayout container;

    public FragmentIosReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 slots, one for each view, using the
        // id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private FragmentIosReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; slot 2 becomes the report view, and slot 1, when found, is wrapped by
        // LayoutTitleBarBinding.bind, otherwise null is passed.
        super(bindingComponent, root, 0
            , (IPhoneReportInfoView) bindings[2]
            , (bindings[1] != null) ? LayoutTitleBarBinding.bind((View) bindings[1]) : null
            );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag on the root container once the bindings are mapped.
        this.container.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer set dirtyFlags to all ones, and narrows it to 0x1
        // before scheduling a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // If a patch handles the call, neither the flags change nor a rebind is requested.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11604, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Synchronized because hasPendingBindings and executeBindings read or clear the flags
        // under the same lock.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; for example, 0x1 right after construction gives
            // true until executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, executing the bindings only resets the flags to 0.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
