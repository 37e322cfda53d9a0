/*
 * Wraps the server time as a raw, unparsed string; @Keep lets reflective mapping fill the private
 * field.
 */
package com.ralsavex.hunter.bussiness.launch.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 服务器时间同步
 */
@Keep
public class ClientInitResp {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }
}
