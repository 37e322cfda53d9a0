/*
 * Builds a contact prompt message with type code 1011 that reuses the quick-hint fields of
 * MessageVo. Answer replies carry the chosen contact name, and scene type names which contact kind
 * it is. Answers hold a guide URL, question an edit tip and need-guide a send tip. The message is
 * read back from a stored MessageVo or built from a trigger message and a ChatSpamWxcardVo.
 * generate writes the five fields onto the base MessageVo.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;

import app.common.util.ServiceLocator;

public class ChatMsgSpamWxcard extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String quickHintAnswerReplys;
    private String pokeSceneType;
    private String quickHintQuestion;
    private String quickHintAnswers;
    private String quickHintNeedGuide;

    public ChatMsgSpamWxcard(MessageVo messageVo) {
        super(messageVo);
        // A null MessageVo leaves all five fields null.
        if (messageVo != null) {
            setQuickHintAnswerReplys(messageVo.getQuickHintAnswerReplys());
            setPokeSceneType(messageVo.getPokeSceneType());
            setQuickHintAnswers(messageVo.getQuickHintAnswers());
            setQuickHintQuestion(messageVo.getQuickHintQuestion());
            setQuickHintNeedGuide(messageVo.getQuickHintNeedGuide());
        }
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

    public void setQuickHintAnswerReplys(String quickHintAnswerReplys) {
        this.quickHintAnswerReplys = quickHintAnswerReplys;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26211, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        // The five values written here match those read in the MessageVo constructor, so a round
        // trip keeps them.
        MessageVo messageVo = super.generate();
        messageVo.setQuickHintAnswerReplys(getQuickHintAnswerReplys());
        messageVo.setPokeSceneType(getPokeSceneType());
        messageVo.setQuickHintAnswers(getQuickHintAnswers());
        messageVo.setQuickHintQuestion(getQuickHintQuestion());
        messageVo.setQuickHintNeedGuide(getQuickHintNeedGuide());
        return messageVo;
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

    /**
     * Both arguments must be non-null. The trigger supplies the peer, trigger id and info id, and
     * the time is placed 2 after the trigger's time.
     */
    public ChatMsgSpamWxcard(@NonNull ChatMsgBase triggerMsg, @NonNull ChatSpamWxcardVo wxcardVo) {
        ChatMsgBase.addBaseParams(this, triggerMsg.getTargetUid());
        setTriggerMsgServerId(triggerMsg.getServerId());
        setTime(triggerMsg.getTime() + 2L /* 展示时，时间排序在触发消息后*/);
        setInfoId(triggerMsg.getInfoId());
        setReceived(false);
        // Both stay null if all three contact names are empty, and the message then has no reply
        // text and no scene.
        String quickHints = null;
        String scene = null;
        // 依次取第一个非空的联系方式：微信、手机、QQ
        if (!ServiceLocator.strings().isEmpty(wxcardVo.getWxName(), false)) {
            quickHints = wxcardVo.getWxName();
            scene = "wechat";
        } else if (!ServiceLocator.strings().isEmpty(wxcardVo.getMobileName(), false)) {
            quickHints = wxcardVo.getMobileName();
            scene = "mobile";
        } else if (!ServiceLocator.strings().isEmpty(wxcardVo.getQqName(), false)) {
            quickHints = wxcardVo.getQqName();
            scene = "qq";
        }
        setQuickHintAnswerReplys(quickHints);
        setPokeSceneType(scene);
        // These three are copied as they are, whichever contact was chosen above.
        setQuickHintAnswers(wxcardVo.getGuideUrl());
        setQuickHintQuestion(wxcardVo.getEditWxcardTip());
        setQuickHintNeedGuide(wxcardVo.getSendWxcardTip());
    }

    @Override
    public int getType() {
        return 1011;
    }
}
