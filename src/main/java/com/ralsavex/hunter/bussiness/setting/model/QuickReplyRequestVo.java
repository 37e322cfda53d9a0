/*
 * Wraps a list of QuickReplyVo entries. The getter's name differs from the field's, and it returns
 * the stored list itself, which may be null.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 自动回复
 *
 */
@Keep
public class QuickReplyRequestVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<QuickReplyVo> quickReplyList;

    public List<QuickReplyVo> getQuickReplyVoList() {
        return quickReplyList;
    }
}
