/*
 * Holds typed references to the views of a dialog layout whose root is a ZZLinearLayout, filled
 * once by bind() and then read through public final fields. bind() looks up ten views by resource
 * id in a fixed order, stops at the first one that is absent and throws a NullPointerException
 * naming that id, so a binding only exists when every view was found. getRoot() and getRootView()
 * both return the view passed to bind(); getRoot() first offers the call to the Robust PatchProxy
 * hook.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

public final class HunterDialogLayoutContentViewBinding implements ViewBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; nothing in the class
     * assigns it, so its value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZLinearLayout rootView;

    @NonNull
    public final ZZLinearLayout bottomButtonLayout;

    @NonNull
    public final ZZImageView commonDialogCloseBtn;

    @NonNull
    public final ZZLinearLayout commonDialogContentLayout;

    @NonNull
    public final ZZTextView commonDialogOperateOneBtn;

    @NonNull
    public final ZZTextView commonDialogOperateTwoBtn;

    @NonNull
    public final ZZTextView commonDialogTitleText;

    @NonNull
    public final ZZRelativeLayout contentview;

    @NonNull
    public final View horLine;

    /**
     * This is not the same view as rootView. It is the descendant with id R.id.rootView,
     * while rootView is the view passed to bind().
     */
    @NonNull
    public final ZZRelativeLayout rootView1;

    @NonNull
    public final View verLine;

    private HunterDialogLayoutContentViewBinding(@NonNull ZZLinearLayout rootView,
            @NonNull ZZLinearLayout bottomButtonLayout, @NonNull ZZImageView commonDialogCloseBtn,
            @NonNull ZZLinearLayout commonDialogContentLayout, @NonNull ZZTextView commonDialogOperateOneBtn,
            @NonNull ZZTextView commonDialogOperateTwoBtn, @NonNull ZZTextView commonDialogTitleText,
            @NonNull ZZRelativeLayout contentview, @NonNull View horLine, @NonNull ZZRelativeLayout rootView1,
            @NonNull View verLine) {
        this.rootView = rootView;
        this.bottomButtonLayout = bottomButtonLayout;
        this.commonDialogCloseBtn = commonDialogCloseBtn;
        this.commonDialogContentLayout = commonDialogContentLayout;
        this.commonDialogOperateOneBtn = commonDialogOperateOneBtn;
        this.commonDialogOperateTwoBtn = commonDialogOperateTwoBtn;
        this.commonDialogTitleText = commonDialogTitleText;
        this.contentview = contentview;
        this.horLine = horLine;
        this.rootView1 = rootView1;
        this.verLine = verLine;
    }

    @NonNull
    public ZZLinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the hook reports isSupported, its result is returned as the root; otherwise the root
        // from getRootView() is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14951,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static HunterDialogLayoutContentViewBinding bind(@NonNull View rootView) {
        // A patched result replaces the whole lookup, including the missing-view check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14950,
                new Class[]{View.class}, HunterDialogLayoutContentViewBinding.class);
        if (result.isSupported) {
            return (HunterDialogLayoutContentViewBinding) result.result;
        }
        // Each lookup leaves its id in "id", so a missing view is reported by the id of the first one not found.
        int id;
        // Leaving this block by break is the only way to reach the throw below, and a full run
        // returns from inside it. For example, if bottom_button_layout and common_dialog_close_btn
        // exist but common_dialog_content_layout does not, id holds
        // R.id.common_dialog_content_layout at the break and the message names that resource.
        missingId: {
            id = R.id.bottom_button_layout;
            // Each found view is cast to its field type, so a view with the right id but a
            // different class throws ClassCastException instead of the missing-view error.
            ZZLinearLayout bottomButtonLayout = (ZZLinearLayout) rootView.findViewById(id);
            if (bottomButtonLayout == null) {
                break missingId;
            }

            id = R.id.common_dialog_close_btn;
            ZZImageView commonDialogCloseBtn = (ZZImageView) rootView.findViewById(id);
            if (commonDialogCloseBtn == null) {
                break missingId;
            }

            id = R.id.common_dialog_content_layout;
            ZZLinearLayout commonDialogContentLayout = (ZZLinearLayout) rootView.findViewById(id);
            if (commonDialogContentLayout == null) {
                break missingId;
            }

            id = R.id.common_dialog_operate_one_btn;
            ZZTextView commonDialogOperateOneBtn = (ZZTextView) rootView.findViewById(id);
            if (commonDialogOperateOneBtn == null) {
                break missingId;
            }

            id = R.id.common_dialog_operate_two_btn;
            ZZTextView commonDialogOperateTwoBtn = (ZZTextView) rootView.findViewById(id);
            if (commonDialogOperateTwoBtn == null) {
                break missingId;
            }

            id = R.id.common_dialog_title_text;
            ZZTextView commonDialogTitleText = (ZZTextView) rootView.findViewById(id);
            if (commonDialogTitleText == null) {
                break missingId;
            }

            id = R.id.contentview;
            ZZRelativeLayout contentview = (ZZRelativeLayout) rootView.findViewById(id);
            if (contentview == null) {
                break missingId;
            }

            id = R.id.hor_line;
            // Fetched as a plain View, so no cast can fail here and any view class with this id is
            // accepted.
            View horLine = rootView.findViewById(id);
            if (horLine == null) {
                break missingId;
            }

            id = R.id.rootView;
            // findViewById also checks the view it is called on, so a root that itself carries
            // R.id.rootView would be returned here as rootView1.
            ZZRelativeLayout rootView1 = (ZZRelativeLayout) rootView.findViewById(id);
            if (rootView1 == null) {
                break missingId;
            }

            id = R.id.ver_line;
            View verLine = rootView.findViewById(id);
            if (verLine == null) {
                break missingId;
            }

            // The outer root is only cast here, so a root that is not a ZZLinearLayout fails only
            // after every child lookup has succeeded.
            return new HunterDialogLayoutContentViewBinding((ZZLinearLayout) rootView,
                    bottomButtonLayout, commonDialogCloseBtn, commonDialogContentLayout,
                    commonDialogOperateOneBtn, commonDialogOperateTwoBtn, commonDialogTitleText,
                    contentview, horLine, rootView1, verLine);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
