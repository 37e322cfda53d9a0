/*
 * Named batch of key-value events; eventCount is a plain field, not kept in step with events.
 */
package com.dortefen.d.datastruct.model;

import java.util.ArrayList;

public class EventBatch {
    public String batchId;
    public String batchName;
    public int eventCount;
    public ArrayList<EventItem> events;
}
