/*
 * ItemTouchHelper that builds its own RecyclerViewItemTouchHelpCallback around the given listener
 * and offers that callback's drag and swipe switches as its own setters.
 */
package com.ralsavex.hunter.support.pictureselect.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * recycler view helper
 *
 */
public class RecyclerViewItemTouchHelper extends DefaultItemTouchHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	private RecyclerViewItemTouchHelpCallback callback2;

	public RecyclerViewItemTouchHelper(RecyclerViewItemTouchHelpCallback.ItemTouchListener listener) {
		super(new RecyclerViewItemTouchHelpCallback(listener));
		// The cast cannot fail, because getCallback returns the callback created on the line
		// above. Both setters below depend on callback2 being set here.
		callback2 = (RecyclerViewItemTouchHelpCallback) getCallback();
	}

	public void setLongPressDragEnabled(boolean longPressDragEnabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(longPressDragEnabled?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 15764, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Passes the value to the callback. ItemTouchHelper reads these flags from the callback
		// for each gesture, so the change applies without attaching the helper again;
		// setSwipeEnabled below works the same way.
		callback2.setLongPressDragEnabled(longPressDragEnabled);
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(swipeEnabled?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 15765, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		callback2.setSwipeEnabled(swipeEnabled);
	}
}
