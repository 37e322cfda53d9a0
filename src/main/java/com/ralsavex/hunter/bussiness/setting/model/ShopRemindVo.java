/*
 * Holds a remind string and a tip string. There are no setters, and each getter returns its field
 * as stored, which may be null.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 商家提醒 vo
 *
 */
@Keep
public class ShopRemindVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String remindString;
    private String tipString;

    public String getRemindString() {
        return remindString;
    }

    public String getTipString() {
        return tipString;
    }
}
