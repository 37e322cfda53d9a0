package com.ralsavex.module.media.store.picker;

/**
 * Compile-time constants: callers inline them, so edits need callers recompiled.
 */
public class BindingIds {
    public static final int firstId = 2;
    public static final int secondId = 6;
    public static final int thirdId = 7;
    /** Variable of the media dir item layout. */
    public static final int mediaDir = 3;
    /** Variable of the media file item layout. */
    public static final int mediaFile = 4;
}
