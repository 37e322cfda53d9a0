package com.ralsavex.hunter.common.webview.event;

/**
 * Text a web page hands back as the result of the page (message and page result are the same text).
 */
public class WebEvent {
    private String message;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getPageResult() { return message; }
}
