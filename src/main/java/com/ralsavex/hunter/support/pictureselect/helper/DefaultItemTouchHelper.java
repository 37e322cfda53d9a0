/*
 * ItemTouchHelper that keeps its own reference to the Callback given to the superclass, so
 * getCallback can return it to subclasses and other callers.
 */
package com.ralsavex.hunter.support.pictureselect.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Callback callback;

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
