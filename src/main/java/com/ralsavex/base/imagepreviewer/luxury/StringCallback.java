package com.ralsavex.base.imagepreviewer.luxury;

import androidx.annotation.NonNull;

/**
 * Hands back one string result, e.g. the content of a tapped button.
 */
public interface StringCallback {
    void onResult(@NonNull String content);
}
