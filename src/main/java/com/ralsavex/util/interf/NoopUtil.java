package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator; implemented by app.common.util.NoopHelper.
 */
public interface NoopUtil {
}
