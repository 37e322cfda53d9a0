/*
 * A FrameLayout subclass that also carries a title string and an int size, and has both
 * programmatic and XML constructors.
 */
package com.ralsavex.zzkit.entry.viewmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZZKitFrameLayout extends FrameLayout {

    /**
     * The default of 100 is replaced only by the (Context, int) constructor, and both
     * attribute-set constructors keep it.
     */
    private int size = 100;
    private String title;

    /**
     * Programmatic constructor, so no XML attributes or style are applied.
     */
    public ZZKitFrameLayout(@NonNull Context context, int size) {
        super(context);
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ZZKitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZKitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
