/*
 * Quick-keyboard message that builds the shared record with type code 7. It copies the guide flag,
 * question, answers, answer replies and selected reply onto the record through this class's own
 * getters. All five values are plain strings stored as given, with no parsing or checks.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 快捷键盘消息体
 */
public class QuickHintMessage extends BaseMessage {
    private String needGuide;
    private String question;
    private String answers;
    private String answerReplys;
    private String selectAnswerReply;

    public void setSelectAnswerReply(String selectAnswerReply) {
        this.selectAnswerReply = selectAnswerReply;
    }

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setQuickHintNeedGuide(this.getNeedGuide());
        vo.setQuickHintQuestion(this.getQuestion());
        vo.setQuickHintAnswers(this.getAnswers());
        vo.setQuickHintAnswerReplys(this.getAnswerReplys());
        vo.setQuickHintSelectAnswerReply(this.getSelectAnswerReply());
        vo.setType(7); // QuickHint
        return vo;
    }

    public String getAnswerReplys() {
        return answerReplys;
    }

    public String getAnswers() {
        return answers;
    }

    public String getNeedGuide() {
        return needGuide;
    }

    public String getQuestion() {
        return question;
    }

    public String getSelectAnswerReply() {
        return selectAnswerReply;
    }

    public void setAnswerReplys(String answerReplys) {
        this.answerReplys = answerReplys;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setNeedGuide(String needGuide) {
        this.needGuide = needGuide;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
