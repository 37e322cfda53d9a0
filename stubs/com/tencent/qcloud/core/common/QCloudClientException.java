// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
