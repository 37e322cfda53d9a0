package com.ralsavex.uilib.image;

/**
 * A callback with a single int index whose meaning and range are set by the caller.
 */
public interface IndexCallback {
    void onIndex(int index);
}
