/*
 * Copies a ValuesBean's value text into valueText. setValues, also reached through setVariable
 * with id 10, stores the bean, sets dirty bit 0x1, notifies property 10 and requests a rebind.
 * executeBindings later snapshots and clears the flags; if bit 0x1 or 0x2 was set, it writes
 * getValueText() to the view. invalidateAll sets bit 0x2, so the constructor's call forces one
 * initial pass.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemBpFunctionShortChildBindingImpl extends ItemBpFunctionShortChildBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootContainer;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Only rootLayout, in slot 2, is mapped by id; valueText's slot 1 is not in this table, so
        // mapBindings fills it by tag matching.
        sViewsWithIds.put(R.id.axy, 2);
    }

    public ItemBpFunctionShortChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root container at 0, valueText at 1, rootLayout at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private ItemBpFunctionShortChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ZZTextView) bindings[1]
            );
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        // Tags on the root container and valueText are cleared; rootLayout's tag is left alone.
        this.valueText.setTag(null);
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
        if (PatchProxy.proxy(args, this, redirect, isStatic, 11941, paramTypes, returnType).isSupported) {
            return;
        }
            synchronized(this) {
                // 2 is flag 1 (0x2L), a bit no setter uses, so executeBindings' 0x3 mask still
                // sees it when values was never set.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11942, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean variableSet = true;
            switch(variableId) {
                // Only id 10 is handled; it is also the id passed to notifyPropertyChanged in
                // setValues.
                case 10:
                    this.setValues((BpConfigParamsInfo.PropertiesBean.ValuesBean)variable);
                    break;
                default:
                    variableSet = false;
            }

            return variableSet;
        }
    }

    @Override
    public void setValues(@Nullable BpConfigParamsInfo.PropertiesBean.ValuesBean Values) {
        Object[] args = new Object[]{Values};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[]{BpConfigParamsInfo.PropertiesBean.ValuesBean.class};
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, this, redirect, isStatic, 11943, paramTypes, returnType).isSupported) {
            return;
        }
        this.values = Values;
            synchronized(this) {
                // OR-ing keeps any bit already pending, e.g. 0x2 from invalidateAll becomes 0x3.
                this.dirtyFlags |= 0x1L;
            }

            this.notifyPropertyChanged(10);
            super.requestRebind();
    }

    @Override
    public void executeBindings() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, this, redirect, isStatic, 11944, paramTypes, returnType).isSupported) {
            return;
        }
            long dirtyFlags = 0L;
            // Reading and zeroing the flags in one locked step means a setValues arriving during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }
        String valuesValueText = null;
        // Read once into a local so both checks below use the same bean even if setValues runs
        // meanwhile.
        BpConfigParamsInfo.PropertiesBean.ValuesBean values = this.values;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null bean leaves the text null. Example: flags 0x1 with values null gives
                // setText(valueText, null), clearing the view.
                if (values != null) {
                    valuesValueText = values.getValueText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, valuesValueText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so this always returns false.
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): values
        flag 1 (0x2L): null
    flag mapping end*/
}
