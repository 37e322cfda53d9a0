/*
 * Data binding implementation for a layout with no binding variables. A static table gives each
 * child view id a slot in the array that mapBindings fills, and the private constructor casts
 * those slots into the typed views the superclass holds. dirtyFlags is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero, all under the instance lock.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class ActivityBpIphoneCheckBindingImpl extends ActivityBpIphoneCheckBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because no included layouts are described here. Slot 1's view is instead wrapped with
     * LayoutTitleBarBinding.bind in the constructor, which yields null when that view is absent.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdSparseArray;

    static {
        includedLayouts = null;
        // Keys are view ids and values are slot indexes 1 to 15. Slot 0 is left for the root,
        // which is why mapBindings is asked for 16 slots.
        viewIdSparseArray = new android.util.SparseIntArray();
        viewIdSparseArray.put(R.id.be4, 1);
        viewIdSparseArray.put(R.id.bf2, 2);
        viewIdSparseArray.put(R.id.adp, 3);
        viewIdSparseArray.put(R.id.blw, 4);
        viewIdSparseArray.put(R.id.bv5, 5);
        viewIdSparseArray.put(R.id.a7r, 6);
        viewIdSparseArray.put(R.id.bvz, 7);
        viewIdSparseArray.put(R.id.b5r, 8);
        viewIdSparseArray.put(R.id.bv0, 9);
        viewIdSparseArray.put(R.id.b5s, 10);
        viewIdSparseArray.put(R.id.bv1, 11);
        viewIdSparseArray.put(R.id.b5t, 12);
        viewIdSparseArray.put(R.id.bv2, 13);
        viewIdSparseArray.put(R.id.bv3, 14);
        viewIdSparseArray.put(R.id.adc, 15);

    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so the binding reports pending work from creation. The
     * constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;
    public ActivityBpIphoneCheckBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdSparseArray));
    }
    private ActivityBpIphoneCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's order. The 0 is the count of
        // observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (bindings[1] != null) ? com.ralsavex.hunter.databinding.LayoutTitleBarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's tag, then setRootTag records this binding on the root view so the
        // binding can be found from the view later.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // No variables or expressions exist, so executing the bindings only clears the dirty
        // flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
