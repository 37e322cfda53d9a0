/*
 * Models a poke-trigger message with type code 1005. It carries whether the peer can still be
 * poked and the server id of the message that triggered it. The constructor reads both values from
 * a MessageVo, and generate writes them back with canPoke as 1 or 0.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

public class ChatMsgPokeTrigger extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否可继续被戳
     */
    private boolean canPoke;


    @Nullable
    public static ChatMsgPokeTrigger check(ChatMsgBase msgBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBase}, null, changeQuickRedirect, true, 26231, new Class[]{ChatMsgBase.class}, ChatMsgPokeTrigger.class);
        if (proxyResult.isSupported) {
            return (ChatMsgPokeTrigger) proxyResult.result;
        }
        if (msgBase == null || msgBase.getType() != 1005) {
            return null;
        }
        return (ChatMsgPokeTrigger) msgBase;
    }

    public ChatMsgPokeTrigger(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            setCanPoke(valueOf(messageVo.getCanPoke()) == 1);
            // The trigger id is kept in the base class through setTriggerMsgServerId. generate
            // therefore reads it back from there rather than from a field of this class.
            setTriggerMsgServerId(valueOf(messageVo.getTriggerMsgId()));
        }
    }

    public boolean isCanPoke() {
        return canPoke;
    }

    public void setCanPoke(boolean canPoke) {
        this.canPoke = canPoke;
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26232, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        MessageVo messageVo = super.generate();
        // true writes 1 and false writes 0, the inverse of the == 1 test in the constructor.
        messageVo.setCanPoke(isCanPoke() ? 1 : 0);
        messageVo.setTriggerMsgId(getTriggerMsgServerId());
        return messageVo;
    }
    /**
     * Leaves canPoke false and sets no trigger id.
     */
    public ChatMsgPokeTrigger() {
    }
    @Override
    public int getType() {
        return 1005;
    }

}
