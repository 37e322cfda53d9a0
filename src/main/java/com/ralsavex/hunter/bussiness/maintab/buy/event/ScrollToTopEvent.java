package com.ralsavex.hunter.bussiness.maintab.buy.event;

/**
 * Scrolls the home feed back to the top.
 */
public class ScrollToTopEvent {
}
