package com.ralsavex.hunter.event.bus;

/**
 * Posted when the user left the deposit flow so that deposit pages refresh.
 */
public class LogoutEvent {
}
