/*
 * Classifies integer message type codes: isSystemMsgType accepts only 1003, 1008 and 1009, and
 * isValidMsgType rejects only 9.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import com.meituan.robust.ChangeQuickRedirect;

import sdk.message.check.LimitCheck;

public class MsgTypes extends LimitCheck {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSystemMsgType(int type) {
        return 1003 == type || 1008 == type || 1009 == type;
    }

    public static boolean isValidMsgType(int type) {
        return 9 != type;
    }

}
