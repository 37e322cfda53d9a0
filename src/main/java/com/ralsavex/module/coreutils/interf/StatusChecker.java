package com.ralsavex.module.coreutils.interf;

/**
 * Readiness and busyness are exposed as two separate boolean queries.
 */
public interface StatusChecker{
	boolean isReady();
	boolean isBusy();
}
