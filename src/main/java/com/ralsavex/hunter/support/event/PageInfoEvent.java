package com.ralsavex.hunter.support.event;

/**
 * A page came back to the front; title names the receiver it is meant for.
 */
public class PageInfoEvent {
    private String title;

    public PageInfoEvent() {
    }

    public PageInfoEvent(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
