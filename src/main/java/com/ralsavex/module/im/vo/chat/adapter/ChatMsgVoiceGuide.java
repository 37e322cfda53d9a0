/*
 * Marks a voice-guide message with type code 1007 that has no fields of its own. It is built
 * either from a stored MessageVo or from a target uid and goods item through addBaseParams. check
 * narrows a ChatMsgBase to this class by type code.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

/**
 * The AndroidX Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class ChatMsgVoiceGuide extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static ChatMsgVoiceGuide check(ChatMsgBase msgBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBase}, null, changeQuickRedirect, true, 26270, new Class[]{ChatMsgBase.class}, ChatMsgVoiceGuide.class);
        if (proxyResult.isSupported) {
            return (ChatMsgVoiceGuide) proxyResult.result;
        }
        if (msgBase == null || msgBase.getType() != 1007) {
            return null;
        }
        return (ChatMsgVoiceGuide) msgBase;
    }

    public ChatMsgVoiceGuide(MessageVo messageVo) {
        super(messageVo);
    }

    public ChatMsgVoiceGuide(long targetUid, ChatGoodsVo goodsVo) {
        // Unlike the MessageVo constructor, this path fills the base fields from the uid and the
        // goods item.
        ChatMsgBase.addBaseParams(this, targetUid, goodsVo);
    }

    @Override
    public int getType() {
        return 1007;
    }

}
