/*
 * Binds a title layout whose only bound child is the head subtree, which is found by id under the
 * root and wrapped by LayoutLocalHeadBinding.bind. The root is cast to ZZLinearLayout only after
 * the nested bind succeeds. A missing head view raises a NullPointerException that names its
 * resource entry.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class LayoutLocalTitleBinding implements ViewBinding {
    @NonNull
    private final ZZLinearLayout rootLayout;

    @NonNull
    public final LayoutLocalHeadBinding headBinding;

    private LayoutLocalTitleBinding(
            @NonNull ZZLinearLayout rootLayout,
            @NonNull LayoutLocalHeadBinding headBinding) {
        this.rootLayout = rootLayout;
        this.headBinding = headBinding;
    }

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutLocalTitleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the exception below.
        int id;
        missingId: {
            id = R.id.sh;
            View head = rootView.findViewById(id);
            if (head == null) {
                break missingId;
            }
            // Errors inside the head subtree are thrown by the nested bind with the nested id, not
            // R.id.sh, so the message points at the inner layout.
            LayoutLocalHeadBinding headBinding = LayoutLocalHeadBinding.bind(head);

            return new LayoutLocalTitleBinding(
                    (ZZLinearLayout) rootView,
                    headBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
