/*
 * Contract for hiding the soft keyboard by window token or by view, and for showing it for a view.
 */
package com.ralsavex.module.coreutils.interf;

import android.os.IBinder;
import android.view.View;

public interface InputViewHelper{
	void hideSoftInput(IBinder windowToken);
	void hideSoftInput(View view);
	void showSoftInput(View view);
}
