package com.ralsavex.hunter.debug.support;

/**
 * Posted by debug tools to make pages refresh what they show from debug-changed settings.
 */
public class DebugSupport {
}
