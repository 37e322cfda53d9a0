/*
 * Maps a poke message (type code 1006) between its MessageVo row and this object. The constructor
 * reads canPoke, scene type, title and order id from the row. generate writes the same four values
 * back onto the MessageVo built by the base class. The order id travels in the row's textContent
 * field, and canPoke is stored as the integer 1 or 0.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

public class ChatMsgPoke extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否可继续被戳
     */
    private boolean canPoke;
    /**
     * 戳一戳底部cell 展示标题
     */
    private String pokeTitle;
    private String orderId;
    /**
     * 戳一戳底部cell 使用场景
     */
    private String pokeSceneType;

    @Nullable
    public static ChatMsgPoke check(ChatMsgBase msgBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBase}, null, changeQuickRedirect, true, 26233, new Class[]{ChatMsgBase.class}, ChatMsgPoke.class);
        if (proxyResult.isSupported) {
            return (ChatMsgPoke) proxyResult.result;
        }
        if (msgBase == null || msgBase.getType() != 1006) {
            return null;
        }
        return (ChatMsgPoke) msgBase;
    }

    /**
     * Leaves canPoke false and all three strings null.
     */
    public ChatMsgPoke() {
    }

    public ChatMsgPoke(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            // Only a value equal to 1 turns canPoke on; 0 or any other number gives false.
            setCanPoke(valueOf(messageVo.getCanPoke()) == 1);
            setPokeSceneType(messageVo.getPokeSceneType());
            setPokeTitle(messageVo.getPokeTitle());
            // For this message type the row's textContent holds the order id.
            setOrderId(messageVo.getTextContent());
        }
    }

    public String getPokeTitle() {
        return pokeTitle;
    }

    public String getPokeSceneType() {
        return pokeSceneType;
    }

    public boolean isCanPoke() {
        return canPoke;
    }

    public void setCanPoke(boolean canPoke) {
        this.canPoke = canPoke;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }


    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26234, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        // super.generate supplies the base fields. The four set below mirror the constructor, so
        // reading a row and generating it again keeps them.
        MessageVo messageVo = super.generate();
        // true becomes 1 and false becomes 0, the inverse of the == 1 test in the constructor.
        messageVo.setCanPoke(isCanPoke() ? 1 : 0);
        messageVo.setPokeSceneType(getPokeSceneType());
        messageVo.setPokeTitle(getPokeTitle());
        messageVo.setTextContent(getOrderId());
        return messageVo;
    }

    @Override
    public int getType() {
        return 1006;
    }

    public String getOrderId() {
        return orderId;
    }
}
