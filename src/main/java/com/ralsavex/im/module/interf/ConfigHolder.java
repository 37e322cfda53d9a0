/*
 * Keeps one MsgListenerCenter, built at class load, and returns that same object from getInstance,
 * so every caller works with one shared center.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.socket.listener.MsgListenerCenter;

public class ConfigHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static MsgListenerCenter instance = new MsgListenerCenter();
    public static MsgListenerCenter getInstance() {
        return instance;
    }

}
