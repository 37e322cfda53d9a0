package com.ralsavex.module.coreutils.interf;

/**
 * Tells whether the ROM is MIUI 6 or later, or Flyme 4 or later (ROMs with their own status bar styling).
 */
public interface StatusChecker{
	boolean isMiui6OrLater();
	boolean isFlyme4OrLater();
}
