/*
 * Holds a quick-hint guide message with type code 1010 as plain strings: question, answers, answer
 * replies, a guide flag, scene type and the reply the user picked. It is built either from a
 * stored MessageVo, copying six fields, or locally from a trigger message and the chosen reply.
 * The local path copies the peer, trigger id and info id from the trigger and places itself just
 * after it in time. generate writes the six fields back onto the base MessageVo.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 快捷引导消息
 */
public class ChatMsgQuickHint extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户选中的预设回复
     */
    private String quickHintSelectAnswerReply;
    private String quickHintAnswerReplys;
    private String pokeSceneType;
    private String quickHintQuestion;
    private String quickHintAnswers;
    private String quickHintNeedGuide;

    private String quickHintTitle;

    /**
     * Private, so the selected reply is set only by the two constructors.
     */
    private void setQuickHintSelectAnswerReply(String quickHintSelectAnswerReply) {
        this.quickHintSelectAnswerReply = quickHintSelectAnswerReply;
    }

    public String getQuickHintAnswerReplys() {
        return quickHintAnswerReplys;
    }

    public String getPokeSceneType() {
        return pokeSceneType;
    }

    public String getQuickHintQuestion() {
        return quickHintQuestion;
    }

    public String getQuickHintAnswers() {
        return quickHintAnswers;
    }

    public String getQuickHintNeedGuide() {
        return quickHintNeedGuide;
    }

    public String getQuickHintSelectAnswerReply() {
        return quickHintSelectAnswerReply;
    }

    public String getQuickHintTitle() {
        return quickHintTitle;
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26208, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        // super.generate builds the common fields. The six set below are the same six read by the
        // MessageVo constructor.
        MessageVo messageVo = super.generate();
        messageVo.setQuickHintAnswerReplys(getQuickHintAnswerReplys());
        messageVo.setQuickHintAnswers(getQuickHintAnswers());
        messageVo.setQuickHintQuestion(getQuickHintQuestion());
        messageVo.setQuickHintNeedGuide(getQuickHintNeedGuide());
        messageVo.setQuickHintSelectAnswerReply(getQuickHintSelectAnswerReply());
        messageVo.setPokeSceneType(getPokeSceneType());
        return messageVo;
    }

    public void setQuickHintAnswerReplys(String quickHintAnswerReplys) {
        this.quickHintAnswerReplys = quickHintAnswerReplys;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    public void setQuickHintQuestion(String quickHintQuestion) {
        this.quickHintQuestion = quickHintQuestion;
    }

    public void setQuickHintAnswers(String quickHintAnswers) {
        this.quickHintAnswers = quickHintAnswers;
    }

    public void setQuickHintNeedGuide(String quickHintNeedGuide) {
        this.quickHintNeedGuide = quickHintNeedGuide;
    }

    public ChatMsgQuickHint(MessageVo messageVo) {
        super(messageVo);
        // A null MessageVo leaves every quick-hint field null after the base constructor has run.
        if (messageVo != null) {
            setQuickHintAnswerReplys(messageVo.getQuickHintAnswerReplys());
            setQuickHintAnswers(messageVo.getQuickHintAnswers());
            setQuickHintQuestion(messageVo.getQuickHintQuestion());
            setQuickHintNeedGuide(messageVo.getQuickHintNeedGuide());
            setQuickHintSelectAnswerReply(messageVo.getQuickHintSelectAnswerReply());
            setPokeSceneType(messageVo.getPokeSceneType());
        }
    }

    /**
     * Builds a reply on this device. triggerMsg must not be null, because its uid, server id, time
     * and info id are read at once.
     */
    public ChatMsgQuickHint(@NonNull ChatMsgBase triggerMsg, String selectQuickHintReply) {
        // addBaseParams fills the shared base fields for the peer uid before the trigger-specific
        // values below override or add to them.
        ChatMsgBase.addBaseParams(this, triggerMsg.getTargetUid());
        setTriggerMsgServerId(triggerMsg.getServerId());
        // For example, if the trigger's time is 1000, this message gets 1002.
        setTime(triggerMsg.getTime() + 2L /* 展示时，时间排序在触发消息后*/);
        setInfoId(triggerMsg.getInfoId());
        // Marked as not received, so direction-based logic treats it as outgoing.
        setReceived(false);
        // Only the chosen reply is filled here. Question, answers, replies, guide flag and scene
        // stay null until their setters are called.
        setQuickHintSelectAnswerReply(selectQuickHintReply);
    }

    @Override
    public int getType() {
        return 1010;
    }
}
