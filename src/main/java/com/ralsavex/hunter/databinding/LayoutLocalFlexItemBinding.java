/*
 * Exposes a ZZLinearLayout as the root view through the ViewBinding contract, with getRoot
 * returning the stored root field and nothing else bound.
 */
package com.ralsavex.hunter.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

public final class LayoutLocalFlexItemBinding implements ViewBinding {
    @NonNull
    private ZZLinearLayout rootLayout;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootLayout;
    }
}
