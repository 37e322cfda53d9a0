// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.exception;

/** An error answered by the COS service; the local stand-in never produces one. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }

    /** The service's error code. */
    public String getErrorCode() {
        return null;
    }
}
