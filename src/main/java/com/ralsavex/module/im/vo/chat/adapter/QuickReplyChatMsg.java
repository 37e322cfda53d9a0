/*
 * Models a quick-reply chat message of type 8. The auto-reply flag is cached at construction,
 * while the reply text and reply type are read from the wrapped MessageVo on each call.
 * getTextContentFormatted uses the reply type to choose between the bare reply text and the same
 * text with an auto-reply prefix.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * <p>
 * Description : 快捷回复消息
 */
public class QuickReplyChatMsg extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean autoReply;

    public QuickReplyChatMsg(MessageVo messageVo) {
        super(messageVo);
        // Only the exact string "1" marks an auto reply. A null messageVo or any other value gives
        // false.
        autoReply = messageVo != null && "1".equals(messageVo.getQuickHintReplyAuto());
        setType(8);
    }

    public String getQuickHintReplyText2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26247, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getMessageVo() == null ? null : getMessageVo().getQuickHintReplyText();
    }

    /**
     * Returns null when no MessageVo is wrapped, and isTextReplyType then treats the reply as
     * non-text.
     */
    public String getQuickHintReplyType2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26248, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getMessageVo() == null ? null : getMessageVo().getQuickHintReplyType();
    }

    public boolean isAutoReply() {
        return autoReply;
    }

    /**
     * Reply type "1" means a text reply. Null or any other value counts as non-text.
     */
    public boolean isTextReplyType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26249, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(getQuickHintReplyType2());
    }

    /**
     * The prefix depends on the reply type, not on autoReply. For example, reply type "2" with
     * text "Hi" yields "[自动回复]Hi", while type "1" yields "Hi".
     */
    @Override
    public String getTextContentFormatted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26250, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isTextReplyType()) {
            return getQuickHintReplyText2();
        }
        return "[自动回复]" + getQuickHintReplyText2();
    }
}
