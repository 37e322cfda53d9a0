package com.ralsavex.hunter.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

/**
 * A view binding that only exposes its ZZFrameLayout root through getRoot, with no child view
 * fields or factories.
 */
public final class LayoutSearchRoomBinding implements ViewBinding {

    @NonNull private ZZFrameLayout rootView;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootView;
    }
}
