/*
 * An event-bus message that carries one WeChat SDK BaseResp; getResp returns null until setResp
 * has been called.
 */
package com.ralsavex.hunter.pay.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class WxResultHolder extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }
}
