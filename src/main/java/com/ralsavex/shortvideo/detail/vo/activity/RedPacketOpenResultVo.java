/*
 * Holds a tip string and a string status, which isRequestSuccess reads as success or failure.
 */
package com.ralsavex.shortvideo.detail.vo.activity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class RedPacketOpenResultVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String tip;
    private String status;

    /**
     * 判断请求是否成功
     * @return 请求是否成功
     */
    public boolean isRequestSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33979, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Success means status is exactly "1"; a null status or any other value reads as failure.
        return "1".equals(status);
    }
}
