/*
 * Carries a list of code strings that can only be read through its getter; the field stays null
 * until something assigns it.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

@Keep
public class ImeiCodeVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> codeList;

    public ArrayList<String> getCodeList() {
        return codeList;
    }
}
