/*
 * Holds one int flag telling whether multi-login is supported; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.ralsavex.hunter.bussiness.message.core.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MultiLoginResultVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否支持多登陆
     */
    int isSupportMultiLogin;

    public int getIsSupportMultiLogin() {
        return isSupportMultiLogin;
    }
}
