/*
 * Concrete binding for a child value row. The constructor maps three slots from the inflated tree,
 * passes the layout and value text to the base class and schedules a first pass. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings snapshots and clears
 * them, then writes the item's value text when either bit is set. invalidateAll, setVariable,
 * setItem and executeBindings first let PatchProxy return a patched result when one handles the
 * call.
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

public class BpItemPublishConfigChildBindingImpl extends BpItemPublishConfigChildBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only itemLayout is found by resource ID, in slot 2. Slot 0 is the root and slot 1 the
        // tagged valueText.
        sViewsWithIds.put(R.id.axy, 2);
    }

    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation, and both fall in the 0x3 mask used by
     * executeBindings. Starting at -1 keeps every bit set until invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public BpItemPublishConfigChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BpItemPublishConfigChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes itemLayout and slot 1 valueText, matching the base constructor's
        // parameter order.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2]
            , (ZZTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so valueText is written even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11316, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized(this) {
                // Overwrites pending bits with 0x2, which alone is enough for the next pass to
                // rewrite valueText.
                mDirtyFlags = 0x2L;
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 11317,
                new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only variable ID 10 is accepted, matching the ID that setItem notifies. Other IDs return
        // false, and a wrongly typed value fails the cast.
        if (10 == variableId) {
            setItem((BpConfigParamsInfo.PropertiesBean.ValuesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BpConfigParamsInfo.PropertiesBean.ValuesBean Item) {
        if (PatchProxy.proxy(new Object[]{Item}, this, changeQuickRedirect, false, 11318,
                new Class[]{BpConfigParamsInfo.PropertiesBean.ValuesBean.class}, void.class).isSupported) {
            return;
        }
        this.mItem = Item;
        synchronized(this) {
            // ORs in the item bit, so a pending invalidation bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11319, new Class[0], void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setItem during this pass schedules another
            // pass rather than being lost.
            mDirtyFlags = 0;
        }
        String itemValueText = null;
        BpConfigParamsInfo.PropertiesBean.ValuesBean Item = mItem;

        // A null item leaves itemValueText null, so valueText is cleared instead of keeping the
        // previous row's text.
        if ((dirtyFlags & 0x3L) != 0 && Item != null) {
            itemValueText = Item.getValueText();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, itemValueText);
        }
    }
}
