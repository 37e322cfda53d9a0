package com.ralsavex.hunter.common.webview.event;

/**
 * Closes the legacy web pages (posted sticky).
 */
public class CloseEvent {
}
