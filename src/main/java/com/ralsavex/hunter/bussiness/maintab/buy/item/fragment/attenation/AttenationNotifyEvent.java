package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation;

/**
 * The notification tip of the attention page was closed.
 */
public class AttenationNotifyEvent {
}
