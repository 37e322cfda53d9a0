/*
 * One string key-value pair, the element type of EventBatch.events.
 */
package com.dortefen.d.datastruct.model;

public class EventItem {
    public String key;
    public String value;
}
