// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.auth;

/** Credentials that hold only for a time. */
public interface QCloudLifecycleCredentials {
    boolean isValid();
}
