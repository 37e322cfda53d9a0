package com.ralsavex.util.interf;

import java.lang.reflect.Method;

/**
 * Service behind ServiceLocator; implemented by app.common.util.WorkThreadChecker.
 */
public interface ThreadCheckUtil {

    boolean isMainThreadMethod(Method method);
}
