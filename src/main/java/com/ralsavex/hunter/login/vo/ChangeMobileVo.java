/*
 * Public-field holder for a validation code, its message and a token, kept by @Keep.
 */
package com.ralsavex.hunter.login.vo;

import androidx.annotation.Keep;

@Keep
public class ChangeMobileVo {
    public int validCode;

    /** 验证结果提示语 */
    public String validMsg;

    public String mkvToken;
}
