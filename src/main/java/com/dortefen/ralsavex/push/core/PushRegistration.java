package com.dortefen.ralsavex.push.core;

/** Result of a vendor client's registration; the clients hand back one fixed instance. */
public interface PushRegistration {
}
