package app.rtc.engine.vo;

/**
 * Credentials of this side of a call: client type, uid, the server's call token and the mode.
 */
public class SdkInitVo {
    private String clientType;
    private String uid;
    private String token;
    private int mode;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
