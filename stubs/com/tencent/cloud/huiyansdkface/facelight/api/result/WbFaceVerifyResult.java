// Stand-in for the Tencent Cloud face verification SDK (not served by any registry here): no face is ever verified; each run ends as cancelled by the user.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {
    private final boolean success;
    private final String sign;
    private final String liveRate;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String sign, String liveRate, String similarity, WbFaceError error) {
        this.success = success;
        this.sign = sign;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() { return success; }
    public String getSign() { return sign; }
    public String getLiveRate() { return liveRate; }
    public String getSimilarity() { return similarity; }
    public WbFaceError getError() { return error; }

    @Override
    public String toString() {
        return "WbFaceVerifyResult{isSuccess=" + success + ", sign=" + sign + ", liveRate=" + liveRate
                + ", similarity=" + similarity + ", error=" + error + "}";
    }
}
