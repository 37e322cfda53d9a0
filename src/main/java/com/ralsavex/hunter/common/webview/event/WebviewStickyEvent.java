package com.ralsavex.hunter.common.webview.event;

/**
 * Sticky event of the legacy web view, removed when the page starts.
 */
public class WebviewStickyEvent {
}
