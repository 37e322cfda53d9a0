/*
 * Dismisses a dialog helper and runs a callback once teardown completes.
 */
package com.ralsavex.uilib.dialog.animation;

public interface Dismissable {
	void dismiss(Runnable dismissCallback);
}
