// Stand-in for the Tencent Cloud face verification SDK (not served by any registry here): no face is ever verified; each run ends as cancelled by the user.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { REFLECTION, ACT, NUM, GRADE }
}
