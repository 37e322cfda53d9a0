package com.ralsavex.hunter.common.capture.event;

/**
 * Result of a QR scan for the page that asked for it (requestTag, requestCode).
 */
public class ScanResult {
    private String requestTag;
    private int requestCode;
    private String resultString;

    public String getRequestTag() { return requestTag; }
    public void setRequestTag(String requestTag) { this.requestTag = requestTag; }
    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public String getResultString() { return resultString; }
    public void setResultString(String resultString) { this.resultString = resultString; }

    /** The scanned text. */
    public void setText(String text) {
        this.resultString = text;
    }
}
