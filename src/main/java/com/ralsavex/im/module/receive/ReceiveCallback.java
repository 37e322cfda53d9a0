/*
 * Callback for outgoing packages and receive results; onPackageFailed also reports successes, with
 * a null errorMsg and a parsed response.
 */
package com.ralsavex.im.module.receive;

import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.packet.BaseResponse2;

public interface ReceiveCallback {
    void onPackageReceived(String uid, PackageVo vo);
    void onPackageFailed(String uid,  int seq, String cmd, String subCmd, int code, String errorMsg, BaseResponse2 vo);
}
