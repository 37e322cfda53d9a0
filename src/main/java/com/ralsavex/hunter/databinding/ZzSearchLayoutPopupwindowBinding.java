package com.ralsavex.hunter.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding that only wraps a LinearLayout root, returned by getRoot; it holds no other
 * views.
 */
public final class ZzSearchLayoutPopupwindowBinding implements ViewBinding {

    @NonNull private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
