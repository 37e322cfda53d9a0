/*
 * Implements ItemBpFunctionShortBinding. The constructor collects five views through
 * ViewDataBinding.mapBindings using an id-to-slot table, stores them, then calls invalidateAll.
 * dirtyFlags records pending work: invalidateAll marks it and requests a rebind, and
 * executeBindings clears it. setVariable routes the properties variable to setProperties, which
 * stores the bean without touching any view.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemBpFunctionShortBindingImpl extends ItemBpFunctionShortBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootContainer;

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Maps each child id to its slot in the bindings array; slot 0 is the root LinearLayout
        // and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.az2, 1);
        sViewsWithIds.put(R.id.bp9, 2);
        sViewsWithIds.put(R.id.bv9, 3);
        sViewsWithIds.put(R.id.aur, 4);
    }

    public ItemBpFunctionShortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private ItemBpFunctionShortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: 4 (R.id.aur) is list, 1 (R.id.az2) container, and 2
        // (R.id.bp9) and 3 (R.id.bv9) the two text views.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[1]
            , (ZZTextView) bindings[2]
            , (ZZTextView) bindings[3]
            );
        this.rootContainer = (LinearLayout) bindings[0];
        // The root container's tag is cleared before setRootTag records this binding on root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, this, redirect, isStatic, 11936, paramTypes, returnType).isSupported) {
            return;
        }
            synchronized(this) {
                // Setting the flags to 2 marks flag 1, so hasPendingBindings reports true until
                // executeBindings clears them.
                this.dirtyFlags = 2L;
            }

            this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return this.dirtyFlags != 0L;
            }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] args = new Object[]{variableId, variable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[]{Integer.TYPE, Object.class};
        Class returnType = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11937, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean variableSet = true;
            switch(variableId) {
                // Only id 3 is accepted; any other id leaves variableSet false, and a value not of
                // PropertiesBean type throws ClassCastException in the cast.
                case 3:
                    this.setProperties((BpConfigParamsInfo.PropertiesBean)variable);
                    break;
                default:
                    variableSet = false;
            }

            return variableSet;
        }
    }

    @Override
    public void setProperties(@Nullable BpConfigParamsInfo.PropertiesBean Properties) {
        // Only stores the bean: no dirty flag is set, no rebind is requested and executeBindings
        // reads no properties, so no view changes.
        this.properties = Properties;
    }

    @Override
    public void executeBindings() {
            synchronized(this) {
                // Resets the flags without updating any view.
                this.dirtyFlags = 0L;
            }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so every change is ignored.
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): properties
        flag 1 (0x2L): null
    flag mapping end*/
}
