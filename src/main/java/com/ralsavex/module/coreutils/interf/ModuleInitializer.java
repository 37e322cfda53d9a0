package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;

import app.lifecycle.LifecycleListener;

public interface ModuleInitializer{
	boolean isEnabled();
	/**
	 * The order is computed per listener, which must be non-null.
	 */
	int getOrder(@NonNull LifecycleListener listener);
	void init();
}
