package com.ralsavex.hunter.event.payload;

/**
 * Chosen model of the iPhone check: first brand id, second cate id, third model name, fourth model id.
 */
public class FourFieldEvent {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
