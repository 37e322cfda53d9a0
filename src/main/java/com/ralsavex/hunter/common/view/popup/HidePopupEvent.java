package com.ralsavex.hunter.common.view.popup;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * <p>描述：隐藏浮窗事件 </p>
 *
 * @see PopupDismissController
 * @see ShowPopupEvent
 */
public class HidePopupEvent extends CallbackMessage {
}
