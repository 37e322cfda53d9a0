package com.ralsavex.hunter.login.event;

/**
 * The login state changed (logged in or out).
 */
public class LoginStateChangedEvent {
}
