package com.ralsavex.hunter.login.event;

/**
 * The phone login finished, successfully or not.
 */
public class LoginStateEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
