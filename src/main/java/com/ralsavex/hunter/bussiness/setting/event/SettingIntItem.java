/*
 * Callback message carrying one int setting value, fixed at construction and read back through
 * getValue.
 */
package com.ralsavex.hunter.bussiness.setting.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class SettingIntItem extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int value;

    public SettingIntItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
