package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator for platform (ROM) details; implemented by app.common.util.PlatformHelper.
 */
public interface PlatformUtil {
}
