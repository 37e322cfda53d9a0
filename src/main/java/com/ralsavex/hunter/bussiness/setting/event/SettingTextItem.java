/*
 * Callback message exposing one string setting value through getValue.
 */
package com.ralsavex.hunter.bussiness.setting.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class SettingTextItem extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String value;

    public String getValue() {
        return value;
    }
}
