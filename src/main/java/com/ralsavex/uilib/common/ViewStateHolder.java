package com.ralsavex.uilib.common;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the saved state of a view so it can be restored after the view is rebuilt.
 */
public class ViewStateHolder {
    private final SparseArray<Parcelable> states = new SparseArray<>();

    public void save(View view) {
        states.clear();
        if (view != null) {
            view.saveHierarchyState(states);
        }
    }

    public void restore(View view) {
        if (view != null) {
            view.restoreHierarchyState(states);
        }
    }
}
