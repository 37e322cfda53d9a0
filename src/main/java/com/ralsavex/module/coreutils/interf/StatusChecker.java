package com.ralsavex.module.coreutils.interf;

/**
 * Readiness and busyness are exposed as two separate boolean queries.
 */
public interface StatusChecker{
	boolean isMiui6OrLater();
	boolean isFlyme4OrLater();

	/** MIUI 6 or later: the first kind of ROM with its own status bar styling. */
	default boolean isPrimary() {
		return isMiui6OrLater();
	}

	/** Flyme 4 or later: the second kind. */
	default boolean isSecondary() {
		return isFlyme4OrLater();
	}
}
