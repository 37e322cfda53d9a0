// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    private String pushId;

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + getCode() + ", message=" + getMessage() + ", pushId=" + pushId + "}";
    }
}
