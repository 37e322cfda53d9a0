/*
 * Event name with a long timestamp; getReportInfo receives a list of these.
 */
package com.dortefen.d.datastruct.model;

public class TimedEvent {
    public String name;
    public long timestamp;

    public TimedEvent(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
