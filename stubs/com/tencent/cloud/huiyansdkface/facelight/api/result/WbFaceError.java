// Stand-in for the Tencent Cloud face verification SDK (not served by any registry here): no face is ever verified; each run ends as cancelled by the user.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceError implements Serializable {
    public static final String WBFaceErrorDomainNativeProcess = "WBFaceErrorDomainNativeProcess";
    /** The user left the verification screen. */
    public static final String WBFaceErrorCodeUserCancle = "41000";

    private String domain;
    private String code;
    private String desc;
    private String reason;

    public WbFaceError() {
    }

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() { return domain; }
    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
