package com.ralsavex.module.media.store.picker;

/**
 * Compile-time constants: callers inline them, so edits need callers recompiled.
 */
public class BindingIds {
    public static final int firstId = 2;
    public static final int secondId = 6;
    public static final int thirdId = 7;
}
