/*
 * Binds a layout whose root is a ConstraintLayout holding one ZZRecyclerView, and keeps both as
 * final fields. inflate inflates R.layout.a00 without attaching it, adds the root to parent itself
 * if asked, then hands the root to bind. bind looks up the child and throws if it is absent.
 * inflate, bind and getRoot each first ask PatchProxy whether a patch handles the call, and return
 * the patched result if so.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRecyclerView;

public final class ViewFilterSortBoxBinding
    implements ViewBinding {

    /**
     * This is the same object as rootLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ZZRecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootLayout;

    private ViewFilterSortBoxBinding(@NonNull ConstraintLayout rootLayout,
                @NonNull ConstraintLayout container,
                @NonNull ZZRecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12452, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static ViewFilterSortBoxBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // names boolean.class. A null receiver with true marks a static call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12450, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ViewFilterSortBoxBinding.class);
        if (result.isSupported) {
            return (ViewFilterSortBoxBinding) result.result;
        } else {
            // The view is inflated with attach false and added afterwards. If attachToParent is
            // true, parent must be non-null, or parent.addView throws a NullPointerException.
            View root = inflater.inflate(R.layout.a00, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static ViewFilterSortBoxBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12451, new Class[]{View.class}, ViewFilterSortBoxBinding.class);
        if (result.isSupported) {
            return (ViewFilterSortBoxBinding) result.result;
        } else {
            int id;
            // The labeled block lets a failed lookup jump to the error path with id still holding
            // the searched resource. A root that is not a ConstraintLayout fails the cast with
            // ClassCastException before any lookup.
            missingId: {
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = R.id.uy;
                ZZRecyclerView recyclerView = rootView.findViewById(R.id.uy);
                if (recyclerView != null) {
                    return new ViewFilterSortBoxBinding((ConstraintLayout) rootView, container, recyclerView);
                }
                break missingId;
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
