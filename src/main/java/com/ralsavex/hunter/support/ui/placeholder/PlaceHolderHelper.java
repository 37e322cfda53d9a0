package com.ralsavex.hunter.support.ui.placeholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;

/**
 * Puts a placeholder layout in the place of a page's content view; taps on the placeholder
 * (empty / error state) go to the page's retry.
 */
public final class PlaceHolderHelper {

    private PlaceHolderHelper() {
    }

    public static void attach(@NonNull View content, @NonNull IPlaceHolderLayout placeHolder,
                            @Nullable final PlaceHolderCallback callback) {
        PlaceHolderAttacher.attachPlaceHolder(content, placeHolder,
                callback == null ? null : callback::onPlaceHolderRetry);
    }
}
