/*
 * Mutable holder of a view's layout values (flags, gravity, position and size) as public ints that
 * start at zero.
 */
package com.ralsavex.zzkit.entry.viewmanager;

import android.view.ViewGroup;

public class ViewLayoutParams {

    /**
     * This is the framework's WRAP_CONTENT value, for use as width or height.
     */
    public static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    public int flags;

    public int gravity;

    public int posX;

    public int posY;

    public int width;

    public int height;


    @Override
    public String toString() {
        return "DokitViewLayoutParams{" +
            "flags=" + flags +
            ", gravity=" + gravity +
            ", x=" + posX +
            ", y=" + posY +
            ", width=" + width +
            ", height=" + height +
            '}';
    }
}
