/*
 * Callback message carrying one string label value, set in the constructor and read back through
 * getValue.
 */
package com.ralsavex.hunter.bussiness.setting.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class SettingLabelItem extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String value;

    public SettingLabelItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
