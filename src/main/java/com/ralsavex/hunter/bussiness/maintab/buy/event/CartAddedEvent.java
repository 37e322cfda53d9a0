package com.ralsavex.hunter.bussiness.maintab.buy.event;

/**
 * Goods were added to the shopping cart.
 */
public class CartAddedEvent {
}
