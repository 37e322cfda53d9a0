package com.ralsavex.hunter.support.event;

import com.ralsavex.hunter.support.message.PageInfo;

/**
 * Outcome of a payment made in a web page. As a {@link PageInfo} it also reaches the page that
 * asked for a pay confirmation: the "needConfirmPay" token it passed comes back as the title.
 */
public class PayResultEvent extends PageInfo {
    private boolean success;
    private String message;
    private String callback;

    /** The "needConfirmPay" token of the page that opened the payment. */
    public void setResult(String result) {
        setTitle(result);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Name of the JS function the result goes back to. */
    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
