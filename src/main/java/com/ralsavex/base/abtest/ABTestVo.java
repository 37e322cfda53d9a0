/*
 * Data holder for one AB test entry with the fields abtk, abtv and para. @Keep stops code
 * shrinking from removing or renaming it, and the fields are package-visible.
 */
package com.ralsavex.base.abtest;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ABTestVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    String abtk;
    String abtv;
    String para;

    public String getAbtk() {
        return abtk;
    }

    public String getAbtv() {
        return abtv;
    }

    public String getPara() {
        return para;
    }

    public void setAbtk(String abtk) {
        this.abtk = abtk;
    }

    public void setAbtv(String abtv) {
        this.abtv = abtv;
    }

    public void setPara(String para) {
        this.para = para;
    }
}
