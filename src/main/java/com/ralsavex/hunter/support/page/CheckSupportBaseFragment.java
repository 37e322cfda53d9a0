/*
 * Fragment base that, on creation, attaches a MyFragmentObserver bound to itself to its own
 * lifecycle, so subclasses that keep the super.onCreate call get that observer without registering
 * it. It also holds a class-wide static counter that starts at zero.
 */
package com.ralsavex.hunter.support.page;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.support.observer.MyFragmentObserver;

public class CheckSupportBaseFragment extends CheckBaseFragment {

	public static ChangeQuickRedirect changeQuickRedirect;
	public static int curtIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15383, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		this.getLifecycle().addObserver(new MyFragmentObserver(this));
	}
}
