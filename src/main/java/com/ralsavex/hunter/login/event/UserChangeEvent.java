package com.ralsavex.hunter.login.event;

/**
 * The logged-in user changed.
 */
public class UserChangeEvent {
}
