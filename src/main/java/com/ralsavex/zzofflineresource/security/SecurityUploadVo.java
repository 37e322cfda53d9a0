/*
 * Wraps one private string, rst, behind a getter and setter, and it is null until set.
 */
package com.ralsavex.zzofflineresource.security;

import android.support.annotation.Keep;

@Keep
public class SecurityUploadVo {

    private String rst;

    public String getRst() {
        return rst;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }
}
