/*
 * A CallbackMessage without fields, whose type alone is the signal.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class DismissEvent extends CallbackMessage {

}
