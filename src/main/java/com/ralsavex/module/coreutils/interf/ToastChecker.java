package com.ralsavex.module.coreutils.interf;

/**
 * Decides whether a toast may be shown right now.
 */
public interface ToastChecker {
    boolean canShow();
}
