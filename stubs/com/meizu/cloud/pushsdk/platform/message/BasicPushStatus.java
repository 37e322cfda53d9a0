// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

/** A result with a code ("200" on success) and a message. */
public class BasicPushStatus implements Serializable {
    private String code;
    private String message;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
