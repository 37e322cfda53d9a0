/*
 * Binds a dialog layout whose root is a ZZRelativeLayout, collecting two ZZImageButtons, two
 * LinearLayouts, two TextViews and two ZZTextViews into public final fields. bind() reuses the
 * root itself as contentLayout and finds the other eight views by resource id in a fixed order.
 * The first view that is absent stops binding with a NullPointerException naming its id. getRoot()
 * and getRootView() both return the root; getRoot() first offers the call to the Robust PatchProxy
 * hook.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class HunterLoginPrivacyDialogLayoutContentBinding implements ViewBinding {
    /**
     * Static and shared by all instances; bind() and getRoot() both pass it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootView;

    @NonNull
    public final ZZRelativeLayout contentLayout;

    @NonNull
    public final ZZImageButton ibPrivacySelectDialog;

    @NonNull
    public final ZZImageButton ibSharingListSelectDialog;

    @NonNull
    public final LinearLayout llPrivacySelectDialog;

    @NonNull
    public final LinearLayout llSharingListSelectDialog;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final ZZTextView tvPrivacyDialogContent;

    @NonNull
    public final ZZTextView tvSharingListDialog;

    @NonNull
    public final TextView tvUnagree;

    /**
     * Private: bind() is the only caller, and it hands in only views it has checked for null.
     */
    private HunterLoginPrivacyDialogLayoutContentBinding(@NonNull ZZRelativeLayout rootView,
            @NonNull ZZRelativeLayout contentLayout, @NonNull ZZImageButton ibPrivacySelectDialog,
            @NonNull ZZImageButton ibSharingListSelectDialog, @NonNull LinearLayout llPrivacySelectDialog,
            @NonNull LinearLayout llSharingListSelectDialog, @NonNull TextView tvAgree,
            @NonNull ZZTextView tvPrivacyDialogContent, @NonNull ZZTextView tvSharingListDialog,
            @NonNull TextView tvUnagree) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ibPrivacySelectDialog = ibPrivacySelectDialog;
        this.ibSharingListSelectDialog = ibSharingListSelectDialog;
        this.llPrivacySelectDialog = llPrivacySelectDialog;
        this.llSharingListSelectDialog = llSharingListSelectDialog;
        this.tvAgree = tvAgree;
        this.tvPrivacyDialogContent = tvPrivacyDialogContent;
        this.tvSharingListDialog = tvSharingListDialog;
        this.tvUnagree = tvUnagree;
    }

    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When PatchProxy reports isSupported, the hook's result is returned unchecked as the
        // root; otherwise the root comes from getRootView().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14959,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static HunterLoginPrivacyDialogLayoutContentBinding bind(@NonNull View rootView) {
        // A patched result is returned in place of the lookups and their missing-view check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14958,
                new Class[]{View.class}, HunterLoginPrivacyDialogLayoutContentBinding.class);
        if (result.isSupported) {
            return (HunterLoginPrivacyDialogLayoutContentBinding) result.result;
        }
        // Each lookup leaves its id in "id", so a missing view is reported by the id of the first one not found.
        int id;
        missingId: {
            // The root must be a ZZRelativeLayout. It is cast before any lookup, so a wrong root
            // type throws ClassCastException at once rather than a missing-view error.
            // contentLayout needs no id lookup, so it has no missing-view case and never sets id.
            ZZRelativeLayout contentLayout = (ZZRelativeLayout) rootView;

            // If this first lookup fails, id is still R.id.ib_privacy_select_dialog, and that
            // resource name goes into the exception message.
            id = R.id.ib_privacy_select_dialog;
            ZZImageButton ibPrivacySelectDialog = (ZZImageButton) rootView.findViewById(id);
            if (ibPrivacySelectDialog == null) {
                break missingId;
            }

            id = R.id.ib_sharing_list_select_dialog;
            ZZImageButton ibSharingListSelectDialog = (ZZImageButton) rootView.findViewById(id);
            if (ibSharingListSelectDialog == null) {
                break missingId;
            }

            id = R.id.ll_privacy_select_dialog;
            LinearLayout llPrivacySelectDialog = (LinearLayout) rootView.findViewById(id);
            if (llPrivacySelectDialog == null) {
                break missingId;
            }

            id = R.id.ll_sharing_list_select_dialog;
            LinearLayout llSharingListSelectDialog = (LinearLayout) rootView.findViewById(id);
            if (llSharingListSelectDialog == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            // Cast only to TextView, so any TextView subclass with this id passes.
            TextView tvAgree = (TextView) rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_privacy_dialog_content;
            ZZTextView tvPrivacyDialogContent = (ZZTextView) rootView.findViewById(id);
            if (tvPrivacyDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_sharing_list_dialog;
            ZZTextView tvSharingListDialog = (ZZTextView) rootView.findViewById(id);
            if (tvSharingListDialog == null) {
                break missingId;
            }

            id = R.id.tv_unagree;
            TextView tvUnagree = (TextView) rootView.findViewById(id);
            if (tvUnagree == null) {
                break missingId;
            }

            // The root is cast a second time here. The earlier cast of the same object already
            // succeeded, so this one cannot fail.
            return new HunterLoginPrivacyDialogLayoutContentBinding((ZZRelativeLayout) rootView,
                    contentLayout, ibPrivacySelectDialog, ibSharingListSelectDialog, llPrivacySelectDialog,
                    llSharingListSelectDialog, tvAgree, tvPrivacyDialogContent, tvSharingListDialog,
                    tvUnagree);
        }
        // Reached only through a break, with id left at the lookup that returned null;
        // getResourceName throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no partly filled binding is handed out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
