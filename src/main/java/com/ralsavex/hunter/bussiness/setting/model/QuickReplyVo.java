/*
 * Serializable quick-reply entry that holds a question, its answer, an id and a selection flag,
 * all as strings. Accessor names differ from field names: getId and setId use questionId, and
 * getIsOpen and setIsOpen use isSelect.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 快捷回复快照实体类
 *
 */
@Keep
public class QuickReplyVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String answer;
    private String questionId;
    private String isSelect;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return questionId;
    }

    public String getIsOpen() {
        return isSelect;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * True only when isSelect is exactly "true", so "TRUE", "1" or null give false. A loaded hot
     * patch may replace this result.
     */
    public boolean isOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9208, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "true".equals(isSelect);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(String questionId) {
        this.questionId = questionId;
    }

    public void setIsOpen(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
