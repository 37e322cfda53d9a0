/*
 * Receiver for decoded messages: onMessage gets the command, its Wire message and the inner proto,
 * and onFinish is the second callback. MessageCallbackHolder's default is a DefaultBasePbMsgSender
 * created at class load.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.inner.InnerMessage;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.receive.DefaultBasePbMsgSender;

/**
 * 消息接收处理接口
 */
public interface MessageCallback {

    void onMessage(Command cmd, Message msg, InnerMessage proto);

    void onFinish();

    class MessageCallbackHolder{ // 默认实现
        public static ChangeQuickRedirect changeQuickRedirect;

        static MessageCallback instance = new DefaultBasePbMsgSender();

        public static MessageCallback getInstance() {
            return instance;
        }
    }

}
