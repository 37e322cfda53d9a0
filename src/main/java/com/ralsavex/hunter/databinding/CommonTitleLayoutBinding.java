/*
 * Binds a layout whose root is a ZZRelativeLayout to its icon and title children, both resolved by
 * id in bind and kept as final fields. bind and getRoot consult the shared patch redirect before
 * running their own code; getRootLayout does not.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

public final class CommonTitleLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootLayout;

    @NonNull
    public final ZZImageView icon;

    @NonNull
    public final ZZTextView title;

    private CommonTitleLayoutBinding(@NonNull ZZRelativeLayout rootLayout,
        @NonNull ZZImageView icon, @NonNull ZZTextView title) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Typed access to the root, skipping the patch check that getRoot performs.
     */
    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11355, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }

    @NonNull
    public static CommonTitleLayoutBinding bind(@NonNull View view) {
        // A patch that reports isSupported returns its own binding, and no lookup runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11354, new Class[]{View.class}, CommonTitleLayoutBinding.class);
        if (result.isSupported) {
            return (CommonTitleLayoutBinding) result.result;
        }
        int id;
        // The icon is looked up before the title, so when both are missing the exception names
        // iv_icon.
        missingId: {
            id = R.id.iv_icon;
            ZZImageView icon = (ZZImageView) view.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            ZZTextView title = (ZZTextView) view.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root view must itself be a ZZRelativeLayout, or this cast throws
            // ClassCastException.
            return new CommonTitleLayoutBinding((ZZRelativeLayout) view, icon, title);
        }
        // id still holds the failed lookup's id, which is turned into its resource name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
