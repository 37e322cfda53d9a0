/*
 * Concrete data binding for the config-parameter row. It maps the inflated view tree into an
 * array, gives the child views to the base class, and on each binding pass writes the properties'
 * name and selected values into two text views. setProperties and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits under the instance
 * lock. Four of the methods first go through a Robust patch hook that can replace them.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ItemIphonePublishConfigParamsBindingImpl extends ItemIphonePublishConfigParamsBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Maps the ids of views that carry no binding expression to slots 3 to 9. Slots 0 to 2
        // hold the root and the two bound texts, as the constructor casts show.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.az2, 3);
        viewIdMap.put(R.id.agj, 4);
        viewIdMap.put(R.id.a7k, 5);
        viewIdMap.put(R.id.bwn, 6);
        viewIdMap.put(R.id.bwd, 7);
        viewIdMap.put(R.id.acm, 8);
        viewIdMap.put(R.id.auj, 9);
    }

    /**
     * Pending-work bits: 0x2 means the properties changed, and 0x4 means a full refresh. It starts
     * at -1, with all bits set, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public ItemIphonePublishConfigParamsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Fills a 10-slot array from the root, so index 0 is the root and 1 and 2 are the name and
        // selected-value texts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, includedLayouts, viewIdMap));
    }

    /**
     * Stores the keyword without setting a dirty bit or requesting a rebind, so this call alone
     * never refreshes the views.
     */
    public void setKeyword(@Nullable String keyword) {
        this.keyword = keyword;
    }

    public void setProperties(@Nullable ConfigParamsInfo.PropertiesBean properties) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 11521, new Class[]{ConfigParamsInfo.PropertiesBean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.properties = properties;

        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        // Uses variable id 3, the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11522, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under one lock. A bit set by another thread after this
            // point therefore waits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ConfigParamsInfo.PropertiesBean properties = this.properties;
        
        String nameTextValue = null;
        String selectedValueTextValue = null;
        
    
        // Mask 0x6 covers both 0x2 and 0x4. For example, after invalidateAll the flags are 0x4,
        // and 0x4 & 0x6 = 4, so both texts are read.
        if ((dirtyFlags & 0x6) != 0 && properties != null) {
            nameTextValue = properties.getName();
            selectedValueTextValue = properties.getSelectPropertics();
        }

        // Runs even when properties is null, in which case null is passed to both text views.
        if ((dirtyFlags & 0x6) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            TextViewBindingAdapter.setText(this.selectedValueText, selectedValueTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11519, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x2 is replaced by 0x4. The 0x6 mask in
            // executeBindings still rebinds both texts.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 11520, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
             return (boolean) proxyResult.result;
        }
        
        // A variable of the wrong type makes the cast throw ClassCastException. An unknown id
        // returns false.
        if (5 == variableId) {
            setKeyword((String) variable);
        }

        else if (3 == variableId) {
            setProperties((ConfigParamsInfo.PropertiesBean) variable);
        }

        else {
            return false;
        }
        return true;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered here.
        return false;
        
    }

    /**
     * Each cast must match the view type at that slot, or construction throws ClassCastException.
     */
    private ItemIphonePublishConfigParamsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0
            , (ImageView) bindings[5]
            , (View) bindings[8]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (ZZTextView) bindings[1]
            , (ZZTextView) bindings[2]
            , (TextView) bindings[7]
            , (ZZTextView) bindings[6]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags of the root and the two bound texts once they are found.
        this.rootLayout.setTag(null);

        this.nameText.setTag(null);
        this.selectedValueText.setTag(null);

        this.setRootTag(_root);
        
        // Sets the full-refresh bit so the first pass fills both texts.
        invalidateAll();
    }
    
}
