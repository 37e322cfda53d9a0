/*
 * Binds a ConstraintLayout-rooted panel containing a single TextView found by R.id.bgp. bind casts
 * the supplied root and looks up the text view. It then builds the binding, or throws a
 * NullPointerException naming the missing id. Both bind and getRoot defer first to PatchProxy.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ViewPersonalMemberOpenOnlyPanelBinding
    implements ViewBinding {

    /**
     * Refers to the same view as rootLayout, since bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView textView;

    @NonNull
    private final ConstraintLayout rootLayout;

    private ViewPersonalMemberOpenOnlyPanelBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout container, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.textView = textView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12476, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static ViewPersonalMemberOpenOnlyPanelBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12475, new Class[]{View.class}, ViewPersonalMemberOpenOnlyPanelBinding.class);
        if (result.isSupported) {
            return (ViewPersonalMemberOpenOnlyPanelBinding) result.result;
        } else {
            int id;
            // A root that is not a ConstraintLayout fails here with ClassCastException, before the
            // child lookup. A found child returns inside the block, so reaching the code after the
            // block means the lookup returned null.
            missingId: {
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = R.id.bgp;
                TextView textView = rootView.findViewById(R.id.bgp);
                if (textView != null) {
                    return new ViewPersonalMemberOpenOnlyPanelBinding((ConstraintLayout) rootView, container,
                            textView);
                }
                break missingId;
            }
            // For example, if the text view is absent, id still holds R.id.bgp, so the message
            // ends with that resource's full name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
