package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;

import app.lifecycle.LifecycleListener;

public interface ModuleInitializer{
	boolean isAppForeground();
	/**
	 * The order is computed per listener, which must be non-null.
	 */
	int addListener(@NonNull LifecycleListener listener);
	void init();
}
