/*
 * Shows one value's text in valueView through deferred binding: setValue and invalidateAll raise
 * bits in dirtyFlags under the object lock and ask for a rebind, and executeBindings later copies
 * and clears those bits under the same lock before writing the text. The constructor maps the
 * inflated layout into views and invalidates everything, so a first pass is pending from the
 * start. Every overridden method except hasPendingBindings and onFieldChange first lets PatchProxy
 * handle the call and returns early when it does.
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
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemPublishConfigChildBindingImpl extends ItemPublishConfigChildBinding {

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
        includedIds.put(R.id.axy, 2);
    }

    public ItemPublishConfigChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots: 0 is the root, 1 is valueView, and 2 is the container
        // located through includedIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, includedIds));
    }

    private ItemPublishConfigChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2]
                , (ZZTextView) bindings[1]);
        this.root = (LinearLayout) bindings[0];
        // Clearing the tags on the two tagged views, then calling setRootTag, leaves this binding
        // as the root view's tag.
        this.root.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12043, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigning 0x2 replaces any pending bits rather than adding to them; the 0x3 mask in
            // executeBindings covers it.
            dirtyFlags = 0x2L;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 12044, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean variableSet = true;
        // Only id 10, the one setValue reports through notifyPropertyChanged, is accepted; any
        // other id changes nothing and returns false.
        if (10 == variableId) {
            setValue((ConfigParamsInfo.PropertiesBean.ValuesBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable ConfigParamsInfo.PropertiesBean.ValuesBean value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12045, new Class[]{ConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.value = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12046, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Copying then clearing under the lock lets a setter that runs during binding raise fresh
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringValueText = null;
        ConfigParamsInfo.PropertiesBean.ValuesBean value = this.value;

        // 0x3 joins the value bit 0x1 and the invalidate bit 0x2: after construction the flags are
        // 0x2, 0x2 & 0x3 = 0x2, so the text is set even if setValue never ran; a null value makes
        // that text null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (value != null) {
                stringValueText = value.getValueText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.valueView, stringValueText);
        }
    }
}
