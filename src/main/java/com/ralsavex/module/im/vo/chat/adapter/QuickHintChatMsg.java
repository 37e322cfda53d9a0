/*
 * Models a quick-hint chat message of type 7 backed by a MessageVo. The constructor parses the
 * poke flags and splits the answer and reply strings on "/" into lists. generate() writes the poke
 * fields back into that same wrapped MessageVo rather than into a new one. The question and guide
 * text are not copied; they are read from the wrapped MessageVo on each call, and the question
 * doubles as the preview text.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description : 快捷提示消息。
 */
public class QuickHintChatMsg extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean canPoke;

    private String pokeTitle;

    private List<String> quickHintAnswers;
    private List<String> quickHintAnswerReplys;

    /**
     * True only when the stored scene type string is exactly "1".
     */
    private boolean pokeSceneType;

    /**
     * setType(7) runs before the null check, so the type is 7 even when messageVo is null.
     */
    public QuickHintChatMsg(MessageVo messageVo) {
        super(messageVo);
        setType(7);
        if (null != messageVo) {
            // A missing (null) canPoke counts as allowed, and a stored 1 also allows it. Any other
            // stored value, such as 0, disables poking.
            setCanPoke(null == messageVo.getCanPoke() || 1 == valueOf(messageVo.getCanPoke()));
            setPokeTitle(messageVo.getPokeTitle());
            // Only the exact string "1" maps to true. This matches the "1"/"0" that generate()
            // writes back.
            setPokeSceneType("1".equals(messageVo.getPokeSceneType()));
            // Splits only when isEmpty reports the string as non-empty. Otherwise the list stays
            // null until the fallback below.
            if (!ServiceLocator.getStringUtils().isEmpty(messageVo.getQuickHintAnswers(), true)) {
                quickHintAnswers = ServiceLocator.getSplitUtils().split(messageVo.getQuickHintAnswers(), "/");
            }
            if (!ServiceLocator.getStringUtils().isEmpty(messageVo.getQuickHintAnswerReplys(), true)) {
                quickHintAnswerReplys = ServiceLocator.getSplitUtils().split(messageVo.getQuickHintAnswerReplys(), "/");
            }
        }
        // Ensures both lists are non-null after construction, even for a null messageVo. Answers
        // and replies are parsed independently, so their lengths need not match.
        if (quickHintAnswers == null) {
            quickHintAnswers = new ArrayList<>();
        }
        if (quickHintAnswerReplys == null) {
            quickHintAnswerReplys = new ArrayList<>();
        }
    }

    public boolean hasPokeTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26246, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ServiceLocator.getStringUtils().isEmpty(getPokeTitle(), false);
    }

    public List<String> getQuickHintAnswerReplys() {
        return quickHintAnswerReplys;
    }

    public List<String> getQuickHintAnswers() {
        return quickHintAnswers;
    }

    /**
     * Reads the wrapped MessageVo on each call instead of a cached field, so it returns null when
     * no MessageVo is wrapped.
     */
    public String getQuickHintNeedGuide2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26244, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getMessageVo() == null ? null : getMessageVo().getQuickHintNeedGuide();
    }

    public String getQuickHintQuestion2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26245, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getMessageVo() == null ? null : getMessageVo().getQuickHintQuestion();
    }

    public String getPokeTitle() {
        return pokeTitle;
    }

    public boolean isCanPoke() {
        return canPoke;
    }

    /**
     * Mutates and returns the wrapped MessageVo itself. canPoke becomes 1 or 0, and the scene flag
     * becomes "1" or "0". With no wrapped MessageVo, it returns null.
     */
    @Override
    public MessageVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26242, new Class[0], MessageVo.class);
        if (result.isSupported) {
            return (MessageVo) result.result;
        }
        MessageVo messageVo = getMessageVo();
        if (null != messageVo) {
            messageVo.setCanPoke(isCanPoke() ? 1 : 0);
            messageVo.setPokeTitle(getPokeTitle());
            messageVo.setPokeSceneType(isPokeSceneType() ? "1" : "0");
        }
        return messageVo;
    }

    /**
     * The preview is the question text from the wrapped MessageVo, so it is null when none is
     * wrapped.
     */
    @Override
    public String getTextContentFormatted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26243, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getQuickHintQuestion2();
    }

    public boolean isPokeSceneType() {
        return pokeSceneType;
    }

    public void setCanPoke(boolean canPoke) {
        this.canPoke = canPoke;
    }

    public void setPokeSceneType(boolean pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }
}
