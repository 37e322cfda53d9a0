/*
 * Exposes a ZZFrameLayout as the root view through the ViewBinding contract, with getRoot
 * returning the stored root field and nothing else bound.
 */
package com.ralsavex.hunter.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

public final class LayoutSearchCateFilterBarBinding implements ViewBinding {
    @NonNull
    private ZZFrameLayout rootLayout;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootLayout;
    }
}
