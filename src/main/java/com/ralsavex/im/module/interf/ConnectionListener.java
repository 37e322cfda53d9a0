/*
 * Callback contract for connection set-up, disconnection and errors; onError's argument may be
 * null.
 */
package com.ralsavex.im.module.interf;

import androidx.annotation.Nullable;

public interface ConnectionListener {

    /**
     * 连接建立时回调
     */
    void onConnected();

    /**
     * 连接断开时的处理
     */
    void onDisconnected();

    /**
     * 异常到来
     */
    void onError(@Nullable IException e);
}
