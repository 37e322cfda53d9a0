package com.ralsavex.hunter.common.capture.f;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Event message holding commandToken, qrType, from and result. The setters store values as given,
 * with no range or null checks.
 */
public class CaptureItemInfo extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commandToken;

    public String getCommandToken() {
        return commandToken;
    }

    public int getFrom() {
        return from;
    }

    public int getQrType() {
        return qrType;
    }

    public String getResult() {
        return result;
    }

    private int from;
    private int qrType;
    private String result;

    public void setCommandToken(String commandToken) {
        this.commandToken = commandToken;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
