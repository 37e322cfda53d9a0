package com.ralsavex.hunter.common.webview.event;

/**
 * A named event with JSON params handed to the legacy web page.
 */
public class CustomEvent {
    private String eventName;
    private String eventParams;

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getEventParams() { return eventParams; }
    public void setEventParams(String eventParams) { this.eventParams = eventParams; }
}
