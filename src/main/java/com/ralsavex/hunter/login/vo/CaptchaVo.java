package com.ralsavex.hunter.login.vo;

import androidx.annotation.Keep;

/**
 * Answer to sending an sms code: the id of the code to verify against, and its type.
 */
@Keep
public class CaptchaVo {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
