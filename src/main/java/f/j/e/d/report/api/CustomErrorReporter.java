/*
 * Contract, with both methods deprecated, for reporting a throwable or a text message under a tag.
 */
package f.j.e.d.report.api;

import androidx.annotation.NonNull;

public interface CustomErrorReporter {
    @Deprecated
    void reportError(@NonNull String tag, Throwable throwable);

    @Deprecated
    void reportMessage(@NonNull String tag, String message);
}
