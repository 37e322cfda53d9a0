/*
 * View contract offering message resend by client id and a cancellable for network requests.
 */
package com.ralsavex.module.im.business.chat.presenter;

import com.ralsavex.netcontroller.interfaces.ICancellable;

/**
 * 给ChatHunter提供动作的View，具备较常用的方法
 */
public interface ChatBaseView {

    void resendMessageByClientId(long clientId);

    ICancellable getCancellable();
}
