package com.ralsavex.hunter.login.event;

/**
 * The bind-phone login finished, successfully or not.
 */
public class LoginCompleteEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
