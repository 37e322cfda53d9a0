package com.ralsavex.hunter.bussiness.maintab.buy.event;

/**
 * The shopping cart changed; cart badges refresh.
 */
public class CartChangedEvent {
}
