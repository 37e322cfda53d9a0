package com.ralsavex.hunter.event.payload;

/**
 * A scanned code (IMEI) handed to the code input.
 */
public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
