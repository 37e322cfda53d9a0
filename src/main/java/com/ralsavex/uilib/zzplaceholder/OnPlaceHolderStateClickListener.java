/*
 * Callback for a placeholder click, given the state shown when clicked.
 */
package com.ralsavex.uilib.zzplaceholder;

public interface OnPlaceHolderStateClickListener {

	void onStateClick(IPlaceHolderLayout.State state);

}
