/*
 * Base for tracked selection listeners that reacts only when an item is selected: subclasses
 * supply onItemSelected, and clearing the selection is ignored.
 */
package com.ralsavex.autotrack.sdk;

import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.Nullable;

/**
 * 只监听selected，对于unselected不做任何动作
 */
public abstract class AbstractItemSelectedListener implements TrackListener, AdapterView.OnItemSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onNothingSelected(@Nullable AdapterView<?> view) {
    }
}
