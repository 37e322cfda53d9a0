package com.ralsavex.util.interf;

import androidx.annotation.NonNull;

/**
 * Service behind ServiceLocator; implemented by app.common.util.BuglyErrorReporter.
 */
public interface ErrorReportUtil {

    void reportThrowable(@NonNull String key, Throwable throwable);

    void reportStack(@NonNull String key, String stack);
}
