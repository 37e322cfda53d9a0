/*
 * Fills nameView with a properties bean's name and selectedView with its getSelectPropertics text,
 * using deferred binding. setProperties and invalidateAll raise bits in dirtyFlags under the
 * object lock and request a rebind; executeBindings copies and clears the bits under the same
 * lock, then writes both texts. setSelectedValue only keeps its argument and raises no bit. Every
 * overridden method except hasPendingBindings, setSelectedValue and onFieldChange first lets
 * PatchProxy handle the call.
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
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemPublishConfigParamsBindingImpl extends ItemPublishConfigParamsBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray includedIds = new SparseIntArray();
    @NonNull
    private final LinearLayout root;
    // all bindings start out dirty
    private long dirtyFlags = -1L;

    static {
        // These five ids fill slots 3 to 7 of the mapped array, which the constructor casts to
        // titleLayout, container, hintView, divider and recyclerView in slot order.
        includedIds.put(R.id.az2, 3);
        includedIds.put(R.id.ag1, 4);
        includedIds.put(R.id.bvh, 5);
        includedIds.put(R.id.ach, 6);
        includedIds.put(R.id.aur, 7);
    }

    public ItemPublishConfigParamsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 and 2 are nameView and selectedView, and 3 to 7 come from
        // includedIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, includedIds));
    }

    private ItemPublishConfigParamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[6], (android.widget.LinearLayout) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[7], (android.widget.RelativeLayout) bindings[3]
                , (com.ralsavex.uilib.common.ZZTextView) bindings[1], (com.ralsavex.uilib.common.ZZTextView) bindings[2], (com.ralsavex.uilib.common.ZZTextView) bindings[5]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Only the three views outside includedIds, the root, nameView and selectedView, have tags
        // to clear; setRootTag then stores this binding on the root.
        this.nameView.setTag(null);
        this.selectedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12050, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // 0x4 is the invalidate-all bit; assigning it replaces pending bits, and the 0x5 mask
            // in executeBindings covers it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 12051, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean variableSet = true;
        // Id 3, which setProperties also reports through notifyPropertyChanged, goes to
        // setProperties and id 5 to setSelectedValue; any other id returns false and changes
        // nothing.
        if (3 == variableId) {
            setProperties((ConfigParamsInfo.PropertiesBean) variable);
        } else if (5 == variableId) {
            setSelectedValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProperties(@Nullable ConfigParamsInfo.PropertiesBean properties) {
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 12052, new Class[]{ConfigParamsInfo.PropertiesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.properties = properties;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSelectedValue(@Nullable String selectedValue) {
        // stored only; no bound view depends on it
        this.selectedValue = selectedValue;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12053, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        long dirtyFlags = 0;
        // Copying then clearing inside the lock keeps bits raised by a setter during binding for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConfigParamsInfo.PropertiesBean properties = this.properties;

        String stringNameText = null;
        String stringSelectedViewAndroidString = null;
        // 0x5 joins the properties bit 0x1 and the invalidate bit 0x4. Example: after
        // setProperties on a settled binding the flags are 0x1, 0x1 & 0x5 = 0x1, so both texts are
        // rewritten; setSelectedValue does not touch the flags, so it alone causes no rewrite.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null bean leaves both strings null, so both views are given null text.
            if (properties != null) {
                stringNameText = properties.getName();
                stringSelectedViewAndroidString = properties.getSelectPropertics();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, stringNameText);
            TextViewBindingAdapter.setText(this.selectedView, stringSelectedViewAndroidString);

        }
    }
}
