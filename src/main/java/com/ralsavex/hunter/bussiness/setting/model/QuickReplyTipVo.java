/*
 * Holds one tip string. There is no setter, and the getter returns the field as stored, which may
 * be null.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 自动回复tip
 *
 */
@Keep
public class QuickReplyTipVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tipString;

    public String getTipString() {
        return tipString;
    }
}
