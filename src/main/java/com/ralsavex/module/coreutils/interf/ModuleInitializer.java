package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;

import app.lifecycle.LifecycleListener;

public interface ModuleInitializer{
	boolean isAppForeground();
	/**
	 * Adds the listener, which must be non-null: 0 when added, -2 when an equal one is already there.
	 */
	int addListener(@NonNull LifecycleListener listener);
	void init();
}
