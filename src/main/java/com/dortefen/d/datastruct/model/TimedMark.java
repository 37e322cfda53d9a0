/*
 * String tag paired with a long time, both set by the constructor.
 */
package com.dortefen.d.datastruct.model;

public class TimedMark {
    public String tag;
    public long time;

    public TimedMark(String tag, long time) {
        this.tag = tag;
        this.time = time;
    }
}
