/*
 * Wraps an inflated view tree whose root is a RelativeLayout and exposes its twenty child views as
 * typed final fields, each found by resource id. The static bind method is the only way to create
 * an instance. It looks up each child in a fixed order, stops at the first absent one and throws
 * with that id's resource name; otherwise it hands every view to the private constructor. getRoot
 * and bind first offer the call to the Robust PatchProxy through the shared static
 * changeQuickRedirect and run their own body only when the proxy result is not supported;
 * getRootLayout has no such check.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class CommonGetCodeLayoutBinding implements ViewBinding {
    /**
     * Static, so one redirect serves every instance; a patch that reports isSupported through it
     * supplies the result of getRoot or bind in place of their bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Each public view field from here on is filled by bind from its matching R.id lookup and is
     * final, so it refers to the same view for the life of the binding.
     */
    @NonNull
    public final Button getCodeButton;

    @NonNull
    public final ZZEditText codeInput;
    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final LinearLayout rowOne;
    @NonNull
    public final LinearLayout rowTwo;
    @NonNull
    public final LinearLayout rowThree;
    @NonNull
    public final ZZRelativeLayout panelOne;

    @NonNull
    public final com.ralsavex.uilib.common.ZZRelativeLayout panelTwo;

    @NonNull
    public final com.ralsavex.uilib.common.ZZRelativeLayout panelThree;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final ZZTextView textOne;
    @NonNull
    public final ZZTextView textTwo;
    @NonNull
    public final ZZTextView textThree;
    @NonNull
    public final ZZTextView textFour;
    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final ZZTextView textFive;

    @NonNull
    public final SimpleDraweeView avatar;

    /**
     * Called only from bind, after every lookup has succeeded, so each argument is a view found
     * under the root; it just stores the references.
     */
    private CommonGetCodeLayoutBinding(@NonNull RelativeLayout rootLayout,
        @NonNull Button getCodeButton, @NonNull ZZEditText codeInput, @NonNull ImageView iconOne,
        @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull LinearLayout rowOne,
        @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
        @NonNull ZZRelativeLayout panelOne,
        @NonNull com.ralsavex.uilib.common.ZZRelativeLayout panelTwo,
        @NonNull com.ralsavex.uilib.common.ZZRelativeLayout panelThree,
        @NonNull TextView labelOne,
        @NonNull ZZTextView textOne, @NonNull ZZTextView textTwo, @NonNull ZZTextView textThree,
        @NonNull ZZTextView textFour, @NonNull TextView captionOne, @NonNull TextView captionTwo,
        @NonNull ZZTextView textFive,
        @NonNull SimpleDraweeView avatar) {
        this.rootLayout = rootLayout;
        this.getCodeButton = getCodeButton;
        this.codeInput = codeInput;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.labelOne = labelOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.textFive = textFive;
        this.avatar = avatar;
    }

    /**
     * Returns the root with its concrete RelativeLayout type and, unlike getRoot, without
     * consulting the patch redirect.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The empty Object and Class arrays describe a call with no arguments, false marks an
        // instance method with this as receiver, and View.class is the expected return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11351, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }

    @NonNull
    public static CommonGetCodeLayoutBinding bind(@NonNull View view) {
        // Static form of the same check: the view is the only argument, the receiver is null and
        // the flag is true; a supported result is returned as the binding before any lookup runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11350, new Class[]{View.class}, CommonGetCodeLayoutBinding.class);
        if (result.isSupported) {
            return (CommonGetCodeLayoutBinding) result.result;
        }
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block and skips the return inside it; the
        // code after the block runs only after such a break.
        missingId: {
            id = R.id.getCodeButton;
            // findViewById searches the given view and its descendants; a view of another class
            // under this id fails the cast with ClassCastException rather than giving null.
            Button getCodeButton = (Button) view.findViewById(id);
            if (getCodeButton == null) {
                break missingId;
            }

            id = R.id.code_input;
            ZZEditText codeInput = (ZZEditText) view.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.icon_one;
            ImageView iconOne = (ImageView) view.findViewById(id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = (ImageView) view.findViewById(id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = (ImageView) view.findViewById(id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.row_one;
            LinearLayout rowOne = (LinearLayout) view.findViewById(id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.row_two;
            LinearLayout rowTwo = (LinearLayout) view.findViewById(id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.row_three;
            LinearLayout rowThree = (LinearLayout) view.findViewById(id);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.panel_one;
            ZZRelativeLayout panelOne = (ZZRelativeLayout) view.findViewById(id);
            if (panelOne == null) {
                break missingId;
            }

            id = R.id.panel_two;
            com.ralsavex.uilib.common.ZZRelativeLayout panelTwo = (com.ralsavex.uilib.common.ZZRelativeLayout) view.findViewById(id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.panel_three;
            com.ralsavex.uilib.common.ZZRelativeLayout panelThree = (com.ralsavex.uilib.common.ZZRelativeLayout) view.findViewById(id);
            if (panelThree == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = (TextView) view.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.text_one;
            ZZTextView textOne = (ZZTextView) view.findViewById(id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            ZZTextView textTwo = (ZZTextView) view.findViewById(id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            ZZTextView textThree = (ZZTextView) view.findViewById(id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            ZZTextView textFour = (ZZTextView) view.findViewById(id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.caption_one;
            TextView captionOne = (TextView) view.findViewById(id);
            if (captionOne == null) {
                break missingId;
            }

            id = R.id.caption_two;
            TextView captionTwo = (TextView) view.findViewById(id);
            if (captionTwo == null) {
                break missingId;
            }

            id = R.id.text_five;
            ZZTextView textFive = (ZZTextView) view.findViewById(id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.avatar;
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned views; the root is cast to
            // RelativeLayout, so binding a root of any other type throws ClassCastException here.
            return new CommonGetCodeLayoutBinding((RelativeLayout) view, getCodeButton, codeInput,
                iconOne, iconTwo, iconThree, rowOne, rowTwo, rowThree, panelOne, panelTwo,
                panelThree, labelOne, textOne, textTwo, textThree, textFour, captionOne,
                captionTwo, textFive, avatar);
        }
        // Example: if code_input is absent, id still holds R.id.code_input, and the full resource
        // name of that id is resolved here for the message.
        String missingId = view.getResources().getResourceName(id);
        // A missing child therefore surfaces as a NullPointerException from bind instead of as a
        // null field on the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
