package com.ralsavex.module.coreutils.interf;

/**
 * Readiness and busyness are exposed as two separate boolean queries.
 */
public interface StatusChecker{
	boolean isReady();
	boolean isBusy();

	/** MIUI 6 or later: the first kind of ROM with its own status bar styling. */
	default boolean isPrimary() {
		return isReady();
	}

	/** Flyme 4 or later: the second kind. */
	default boolean isSecondary() {
		return isBusy();
	}
}
