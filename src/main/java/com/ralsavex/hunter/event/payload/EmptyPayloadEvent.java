package com.ralsavex.hunter.event.payload;

/**
 * Clears the goods code and IMEI inputs.
 */
public class EmptyPayloadEvent {
}
