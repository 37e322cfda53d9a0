/*
 * Click listener for placeholders with a button, receiving the clicked button and the current
 * state.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.widget.Button;

public interface OnPlaceHolderButtonClickListener extends OnPlaceHolderStateClickListener {


	void onButtonStateClick(Button button, IPlaceHolderLayout.State state);
}
