// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
