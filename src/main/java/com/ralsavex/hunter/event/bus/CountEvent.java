package com.ralsavex.hunter.event.bus;

/**
 * Result code of a WeChat pay (0 is success), posted for the deposit list.
 */
public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
