/*
 * Concrete binding for the configuration-parameter row. The constructor maps the inflated tree
 * into ten slots, hands nine of them to the base class and schedules a first pass. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits and, when the item or invalidate bit is present, writes the item's name and
 * selected-properties text into two views. invalidateAll, setVariable, setItem and executeBindings
 * first let PatchProxy return a patched result when one handles the call.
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
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class BpItemIphonePublishConfigParamsBindingImpl extends BpItemIphonePublishConfigParamsBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps views located by resource ID, not by binding tag, to their slot in the bindings
        // array. Slots 0 to 2 (root, nameText, selectedText) are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.az2, 3);
        sViewsWithIds.put(R.id.ag1, 4);
        sViewsWithIds.put(R.id.a7c, 5);
        sViewsWithIds.put(R.id.bvh, 6);
        sViewsWithIds.put(R.id.bv9, 7);
        sViewsWithIds.put(R.id.ach, 8);
        sViewsWithIds.put(R.id.aur, 9);
    }

    /**
     * Bit 0x2 marks a new item and 0x4 a full invalidation. Starting at -1 sets every bit until
     * the constructor's invalidateAll overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public BpItemIphonePublishConfigParamsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BpItemIphonePublishConfigParamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order fixes which view becomes which field. For example, slot 3 from R.id.az2
        // becomes headerLayout, slot 5 becomes imageView, and the tagged slots 1 and 2 become
        // nameText and selectedText.
        super(bindingComponent, root, 0, (ImageView) bindings[5]
            , (View) bindings[8]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (ZZTextView) bindings[1]
            , (ZZTextView) bindings[2]
            , (TextView) bindings[7]
            , (ZZTextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.selectedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11309, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced. 0x4 falls inside the
                // 0x6 mask in executeBindings, so the next pass rewrites both texts.
                mDirtyFlags = 0x4L;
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 11310,
                new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Variable ID 5 routes to setValue and 3 to setItem. Any other ID returns false so the
        // caller knows the variable was not taken, and a value of the wrong type fails the cast.
        if (5 == variableId) {
            setValue((String) variable);
        }
        else if (3 == variableId) {
            setItem((BpConfigParamsInfo.PropertiesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BpConfigParamsInfo.PropertiesBean Item) {
        if (PatchProxy.proxy(new Object[]{Item}, this, changeQuickRedirect, false, 11311,
                new Class[]{BpConfigParamsInfo.PropertiesBean.class}, void.class).isSupported) {
            return;
        }
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same ID 3 that setVariable accepts for the item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable String Value) {
        // Only stores the string: no dirty bit and no rebind request follow, so this call alone
        // never changes the views.
        this.mValue = Value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11312, new Class[0], void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setItem arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxItemPropertiesSelectedText = null;
        String androidxDatabindingViewDataBindingSafeUnboxItemName = null;
        BpConfigParamsInfo.PropertiesBean Item = mItem;

        // With a null item both strings stay null, so the texts are cleared. For example, after
        // setItem(null) the flags are 0x2, 0x2 & 0x6 is nonzero, and both views get null.
        if ((dirtyFlags & 0x6L) != 0 && Item != null) {
            androidxDatabindingViewDataBindingSafeUnboxItemName = Item.getName();
            androidxDatabindingViewDataBindingSafeUnboxItemPropertiesSelectedText = Item.getSelectPropertics();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, androidxDatabindingViewDataBindingSafeUnboxItemName);
            TextViewBindingAdapter.setText(this.selectedText, androidxDatabindingViewDataBindingSafeUnboxItemPropertiesSelectedText);
        }
    }
}
