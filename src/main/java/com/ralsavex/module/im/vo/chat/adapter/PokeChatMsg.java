/*
 * Models a poke chat message, which always reports type 997, and converts it to and from the
 * stored MessageVo. The MessageVo constructor reads each poke field through valueOf. generate()
 * starts from the base class's MessageVo and writes the same fields back, so the two directions
 * mirror each other. fromChatMsg narrows a general ChatMsgBase to this class by checking that type
 * code.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * <p>
 * Description : 戳一戳
 */
public class PokeChatMsg extends ChatMsgBase {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pokeId;

    private long triggerMsgId;

    private int pokeType;

    private long pokeTime;

    private boolean pokeRead;

    private String pokeText;

    private String pokeSceneType;


    public PokeChatMsg() {
    }


    /**
     * Returns the argument cast to PokeChatMsg only when it is non-null and its getType() is 997;
     * otherwise returns null.
     */
    @Nullable
    public static PokeChatMsg fromChatMsg(ChatMsgBase chatMsgBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatMsgBase}, null, changeQuickRedirect, true,
                26239, new Class[]{ChatMsgBase.class}, PokeChatMsg.class);
        if (result.isSupported) {
            return (PokeChatMsg) result.result;
        }
        return null != chatMsgBase && chatMsgBase.getType() == 997 ? (PokeChatMsg) chatMsgBase : null;
    }


    public String getPokeId() {
        return pokeId;
    }

    public long getPokeTime() {
        return pokeTime;
    }

    public int getPokeType() {
        return pokeType;
    }

    public long getTriggerMsgId() {
        return triggerMsgId;
    }

    public boolean isPokeRead() {
        return pokeRead;
    }

    public void setPokeId(String pokeId) {
        this.pokeId = pokeId;
    }


    /**
     * Builds on the base MessageVo and adds the poke fields. The read flag is stored as 1 or 0,
     * and the scene type string is copied unchanged, so the MessageVo constructor can read it back
     * the same way.
     */
    @Override
    public MessageVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26240, new Class[0], MessageVo.class);
        if (result.isSupported) {
            return (MessageVo) result.result;
        }
        MessageVo generate = super.generate();
        generate.setPokeId(getPokeId());
        generate.setTriggerMsgId(getTriggerMsgId());
        generate.setPokeType(getPokeType());
        generate.setPokeTime(getPokeTime());
        generate.setPokeReadStatus(isPokeRead() ? 1 : 0);
        generate.setPokeSceneType(getSceneType());
        return generate;
    }

    /**
     * Fixed at 997 whatever the MessageVo holds, which is the value fromChatMsg tests for.
     */
    @Override
    public int getType() {
        return 997;
    }

    /**
     * Unless patched, the preview text is the localized poke title resource, independent of any
     * poke field.
     */
    @Override
    public String getTextContentFormatted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26241, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceLocator.getResourceUtils().getString(R.string.chat_poke_send_title);
    }

    public void setPokeRead(boolean pokeRead) {
        this.pokeRead = pokeRead;
    }

    public void setPokeTime(long pokeTime) {
        this.pokeTime = pokeTime;
    }

    public void setPokeType(int pokeType) {
        this.pokeType = pokeType;
    }

    public void setPokeText(String pokeText) {
        this.pokeText = pokeText;
    }

    public void setTriggerMsgId(long triggerMsgId) {
        this.triggerMsgId = triggerMsgId;
    }

    /**
     * Base fields come from super first. A stored read status of 1 means read, and any other value
     * means unread. With a null messageVo, every poke field keeps its default: null, 0 or false.
     */
    public PokeChatMsg(MessageVo messageVo) {
        super(messageVo);
        if (null != messageVo) {
            setPokeId(messageVo.getPokeId());
            setTriggerMsgId(valueOf(messageVo.getTriggerMsgId()));
            setPokeType(valueOf(messageVo.getPokeType()));
            setPokeTime(valueOf(messageVo.getPokeTime()));
            setPokeRead(valueOf(messageVo.getPokeReadStatus()) == 1);
            setSceneType(messageVo.getPokeSceneType());
        }
    }

    /**
     * Kept as the raw scene type string from MessageVo, whereas QuickHintChatMsg turns the same
     * MessageVo field into a boolean.
     */
    public String getSceneType() {
        return pokeSceneType;
    }

    public void setSceneType(String sceneType) {
        this.pokeSceneType = sceneType;
    }
}
