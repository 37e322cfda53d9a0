/*
 * A CallbackMessage without fields; receivers react to its type alone.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class ResetEvent extends CallbackMessage {
}
