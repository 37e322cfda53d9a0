/*
 * Exposes a FrameLayout as the root view through the ViewBinding contract, with getRoot returning
 * the stored root field.
 */
package com.ralsavex.hunter.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMainPartnerBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
