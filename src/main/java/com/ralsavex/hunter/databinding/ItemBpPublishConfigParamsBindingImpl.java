/*
 * Binds a config-parameter row: a properties object supplies a name and a selected-value string,
 * which are written into two text views. Setters store the variable, set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock, and
 * copies the values only when a relevant bit is set. invalidateAll marks the whole row dirty, and
 * the constructor calls it so the first pass always runs. Several methods first offer the call to
 * PatchProxy and return its result instead when the proxy reports the call as supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class ItemBpPublishConfigParamsBindingImpl extends ItemBpPublishConfigParamsBinding {

    /**
     * Passed to each PatchProxy.proxy call along with a per-method number. When the proxy reports
     * a call as supported, its result is used and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to slots 3 to 9 of the bindings array.
        // Slots 0 to 2 hold the root and the two text views, which are found by their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.az2, 3);
        sViewsWithIds.put(R.id.ag1, 4);
        sViewsWithIds.put(R.id.a7c, 5);
        sViewsWithIds.put(R.id.bvh, 6);
        sViewsWithIds.put(R.id.bv9, 7);
        sViewsWithIds.put(R.id.ach, 8);
        sViewsWithIds.put(R.id.aur, 9);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemBpPublishConfigParamsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, covering the highest index used below. mapBindings walks the
        // view tree once and fills the array, and the private constructor then casts its entries
        // into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemBpPublishConfigParamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.ralsavex.uilib.common.ZZTextView) bindings[1]
            , (com.ralsavex.uilib.common.ZZTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.ralsavex.uilib.common.ZZTextView) bindings[6]
            );
        // Slot 0 is the root itself, kept as a LinearLayout. Clearing the tags on it and on the
        // two text views removes the binding tags once they have been resolved.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // setRootTag ties this binding to root. invalidateAll comes last so that the first pass
        // writes both texts after every field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11948, new Class[0], Void.TYPE).isSupported) {
return;
}

        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 stands for a full rebind, and executeBindings
                // tests mask 0x6, so this bit alone makes both texts refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet collected by executeBindings counts as pending. The read uses the
            // same lock as the setters.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] __paramsVar = {variableId, variable};
        com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(__paramsVar, this, changeQuickRedirect, false, 11949, new Class[]{int.class, Object.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Variable id 5 goes to setTitle and id 3 goes to setProperties. Any other id returns
        // false, so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (5 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setProperties((com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo.PropertiesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.title = title;
    }

    @Override
    public void setProperties(@Nullable com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo.PropertiesBean Properties) {
if (PatchProxy.proxy(new Object[]{Properties}, this, changeQuickRedirect, false, 11950, new Class[]{com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo.PropertiesBean.class}, Void.TYPE).isSupported) {
return;
}

        this.properties = Properties;
        synchronized(this) {
            // Bit 0x2 marks properties as changed. notifyPropertyChanged(3) reports it under the
            // same id that setVariable maps to properties, and then a rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11951, new Class[0], Void.TYPE).isSupported) {
return;
}

        // Flags are copied and zeroed inside one lock. A setter that runs while this pass writes
        // views therefore sets a fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Name = null;
        java.lang.String mPropertiesSelectPropertics = null;
        com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo.PropertiesBean properties = this.properties;

        // Mask 0x6 covers both the properties bit 0x2 and the full-rebind bit 0x4. After
        // construction the flags are 0x4, and 0x4 & 0x6 is 0x4, so both texts are read and
        // written.
        if ((dirtyFlags & 0x6L) != 0) {
                // With null properties both strings stay null, and the text views are set to null
                // rather than keeping their old text.
                if (properties != null) {
                    // read properties.Name
                    Name = properties.getName();
                    // read properties.selectPropertics
                    mPropertiesSelectPropertics = properties.getSelectPropertics();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, mPropertiesSelectPropertics);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
