package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.image.ZZImageView;

/**
 * Holds typed references to a layout whose root is a ZZRelativeLayout: five image views, two text
 * views and the root itself. The static bind looks up each child by id in a fixed order and calls
 * the private constructor, so instances come from bind. getRoot returns the root as a View. Both
 * methods first let the Robust PatchProxy supply a result through the shared static redirect and
 * fall back to their own bodies only when the proxy does not report support.
 */
public final class V3LayoutMySelfHeadBarDefaultBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootView;

    /**
     * Filled by bind from R.id.a5g; every other child field likewise maps to exactly one id looked
     * up in bind.
     */
    @NonNull
    public final ZZImageView firstIcon;

    @NonNull
    public final ZZImageView secondIcon;

    @NonNull
    public final ZZImageView thirdIcon;

    @NonNull
    public final ZZImageView fourthIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ZZImageView fifthIcon;

    @NonNull
    public final TextView secondLabel;

    /**
     * Same object as rootView, because bind casts the root itself rather than searching for a
     * child.
     */
    @NonNull
    public final ZZRelativeLayout containerLayout;

    private V3LayoutMySelfHeadBarDefaultBinding(@NonNull ZZRelativeLayout rootView,
            @NonNull ZZImageView firstIcon, @NonNull ZZImageView secondIcon,
            @NonNull ZZImageView thirdIcon, @NonNull ZZImageView fourthIcon,
            @NonNull TextView firstLabel, @NonNull ZZImageView fifthIcon,
            @NonNull TextView secondLabel, @NonNull ZZRelativeLayout containerLayout) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstLabel = firstLabel;
        this.fifthIcon = fifthIcon;
        this.secondLabel = secondLabel;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12416, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }

    /**
     * rootView must be a ZZRelativeLayout, or the casts after the seventh lookup throw
     * ClassCastException even when every child was found.
     */
    @NonNull
    public static V3LayoutMySelfHeadBarDefaultBinding bind(@NonNull View rootView) {
        Object[] params = new Object[]{rootView};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // For this static method the proxy gets null in place of an instance and true, where
        // getRoot passes this and false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(params, null, localRedirect,
                true, 12415, new Class[]{View.class}, V3LayoutMySelfHeadBarDefaultBinding.class);
        if (patchProxyResult.isSupported) {
            return (V3LayoutMySelfHeadBarDefaultBinding) patchProxyResult.result;
        }

        // id is updated before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.a5g;
            // findViewById searches rootView and its descendants; a view found under this id but
            // of another type makes the assignment throw ClassCastException instead of breaking
            // out.
            ZZImageView firstIcon = rootView.findViewById(R.id.a5g);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.a5i;
            ZZImageView secondIcon = rootView.findViewById(R.id.a5i);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.a5k;
            ZZImageView thirdIcon = rootView.findViewById(R.id.a5k);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.a5m;
            ZZImageView fourthIcon = rootView.findViewById(R.id.a5m);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.a5o;
            TextView firstLabel = rootView.findViewById(R.id.a5o);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.a8d;
            ZZImageView fifthIcon = rootView.findViewById(R.id.a8d);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.akw;
            TextView secondLabel = rootView.findViewById(R.id.akw);
            if (secondLabel == null) {
                break missingId;
            }

            ZZRelativeLayout containerLayout = (ZZRelativeLayout) rootView;

            return new V3LayoutMySelfHeadBarDefaultBinding((ZZRelativeLayout) rootView, firstIcon,
                    secondIcon, thirdIcon, fourthIcon, firstLabel, fifthIcon, secondLabel,
                    containerLayout);
        }
        // Example: if a5k is absent, the lookups for a5g and a5i succeed, id equals R.id.a5k at
        // the break, and the message ends with that id's full resource name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
