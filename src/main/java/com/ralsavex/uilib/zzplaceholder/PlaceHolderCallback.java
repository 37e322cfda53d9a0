package com.ralsavex.uilib.zzplaceholder;

/**
 * A page that reloads when its placeholder (empty / error) is tapped.
 */
public interface PlaceHolderCallback {
    void onPlaceHolderRetry(IPlaceHolderLayout.State state);
}
