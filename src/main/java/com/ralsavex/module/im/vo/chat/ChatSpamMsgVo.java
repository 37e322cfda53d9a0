/*
 * Wraps the list of risk-tip sections for a chat; the list is read and replaced whole through its
 * getter and setter, and is null until set.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import java.util.List;

/**
 * IM风控，多条风控提示
 */
@Keep
public class ChatSpamMsgVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ChatInfoRiskTipVo> sections;

    public List<ChatInfoRiskTipVo> getSections() {
        return sections;
    }

    public void setSections(List<ChatInfoRiskTipVo> sections) {
        this.sections = sections;
    }
}
