/*
 * Concrete data binding for a check screen. It maps fourteen view ids into numbered slots, lets
 * mapBindings fill a 15-entry array from the root, and passes the typed slots up to the abstract
 * parent. The binding has no variables or observed fields. It tracks rebinding only through
 * mDirtyFlags: invalidateAll sets the flag and schedules a rebind, and executeBindings clears it.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class FragmentAndroidCheckBindingImpl extends FragmentAndroidCheckBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Index 0 is left for the root,
        // which is why numbering starts at 1 and the array size is 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bn_, 1);
        sViewsWithIds.put(R.id.c46, 2);
        sViewsWithIds.put(R.id.aye, 3);
        sViewsWithIds.put(R.id.sl, 4);
        sViewsWithIds.put(R.id.a6o, 5);
        sViewsWithIds.put(R.id.a9t, 6);
        sViewsWithIds.put(R.id.bm6, 7);
        sViewsWithIds.put(R.id.ag8, 8);
        sViewsWithIds.put(R.id.bjm, 9);
        sViewsWithIds.put(R.id.bt2, 10);
        sViewsWithIds.put(R.id.ag5, 11);
        sViewsWithIds.put(R.id.aho, 12);
        sViewsWithIds.put(R.id.ahn, 13);
        sViewsWithIds.put(R.id.ahp, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the root once and returns an array whose slot n holds the view whose id
     * sViewsWithIds mapped to n. A view missing from the tree leaves its slot null.
     */
    public FragmentAndroidCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The super call casts slots in the parameter order of the parent constructor, not in slot
     * order. For example, slot 4 is the EditText passed first and slot 2 the ImageView passed
     * last, so any reordering must change both sides.
     */
    private FragmentAndroidCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.ralsavex.uilib.image.ZZSimpleDraweeView) bindings[13]
            , (com.ralsavex.uilib.image.ZZSimpleDraweeView) bindings[12]
            , (com.ralsavex.uilib.image.ZZSimpleDraweeView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag on the root layout that the binding lookup relied on.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mDirtyFlags starts as all ones. This sets it to exactly 1 and schedules a rebind, so
     * hasPendingBindings reports true until executeBindings resets it to 0.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11472, new Class[0], void.class).isSupported) return;
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Reports every variable id as set but stores nothing, because this layout has no variables to
     * bind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is bound to any view; this only clears the dirty flag, under the same lock used by
     * invalidateAll and hasPendingBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so a change never requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
