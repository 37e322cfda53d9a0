/*
 * Concrete binding for the report screen. mapBindings fills an 11-slot array from the root. Views
 * are cast and included layouts are wrapped in their own bindings before both go to the abstract
 * parent. As in the other generated bindings, there are no variables. invalidateAll marks the
 * binding dirty and schedules a rebind, and executeBindings only clears the flag.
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

public class FragmentAndroidReportBindingImpl extends FragmentAndroidReportBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No include table is passed, so the three included layouts are bound by hand in the
     * constructor from their root views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids are mapped only for slots 3 to 10. Slots 0 to 2 (root, secondaryLayout and
        // bottomContainer) are not listed here and are filled by mapBindings from the views' own
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.eu, 4);
        sViewsWithIds.put(R.id.awa, 5);
        sViewsWithIds.put(R.id.anv, 6);
        sViewsWithIds.put(R.id.a4b, 7);
        sViewsWithIds.put(R.id.avl, 8);
        sViewsWithIds.put(R.id.az3, 9);
        sViewsWithIds.put(R.id.bjq, 10);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout secondaryLayout;


    /**
     * 11 is the slot count: the eight mapped ids plus the three tagged views at 0, 1 and 2.
     */
    public FragmentAndroidReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 3, 4 and 5 hold the roots of included layouts. Each is wrapped with that layout's bind
     * when present and passed as null when the slot is empty. For example, an empty slot 5 gives a
     * null reportBottomBar.
     */
    private FragmentAndroidReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            bindings[4] != null ? ItemReportInfoTitleBinding.bind((View) bindings[4]) : null,
            (android.widget.LinearLayout) bindings[7],
            (android.widget.LinearLayout) bindings[2],
            (androidx.core.widget.NestedScrollView) bindings[6],
            (androidx.recyclerview.widget.RecyclerView) bindings[8],
            bindings[5] != null ? AndroidReportBottomBinding.bind((View) bindings[5]) : null,
            (com.ralsavex.hunter.bussiness.check.view.PhoneQuotationView) bindings[9],
            bindings[3] != null ? LayoutTitleBarBinding.bind((View) bindings[3]) : null,
            (android.widget.TextView) bindings[10]
        );
        // bottomContainer is assigned by the super constructor, so its tag can be cleared only
        // after super returns.
        this.bottomContainer.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // secondaryLayout comes from slot 1 and has no public field; it is kept here only so its
        // tag can be cleared.
        this.secondaryLayout = (android.widget.RelativeLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts any variable id as set and stores nothing, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Sets the dirty flag to 1 and requests a rebind, unless the patch hook handles the call.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], void.class).isSupported)
            return;
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No view is updated; the only effect is resetting the dirty flag to 0, so hasPendingBindings
     * turns false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
