package com.ralsavex.hunter.common.view.popup;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * <p>描述：浮窗事件，由PopupDismissController发送 </p>
 *
 * @see PopupDismissController
 * @see HidePopupEvent
 */
public class ShowPopupEvent extends CallbackMessage {
}
