package com.ralsavex.hunter.login.event;

/**
 * A step of the login flow reported for tracking: the flow's code, the step name, whether the user
 * is logged in, and extra data.
 */
public class LoginStateHolderEvent {
    private int code;
    private String message;
    private boolean enabled;
    private Object data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
