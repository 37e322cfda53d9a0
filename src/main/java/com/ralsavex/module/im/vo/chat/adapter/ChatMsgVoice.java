/*
 * Wraps a voice message with type code 9. Its status texts, status type and extra data live on the
 * underlying MessageVo rather than in fields here. The getters read them through getMessageVo and
 * choose the receiver-side or sender-side text by direction. generate copies them onto the fresh
 * MessageVo from the base class. The one local flag, isFirstNoPermission, is carried in the row's
 * pokeTitle field as "1" or "0".
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * The AndroidX Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class ChatMsgVoice extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 语音是否获取过{没有权限}状态
     */
    private boolean isFirstNoPermission = false;

    @Nullable
    public static ChatMsgVoice check(ChatMsgBase msgBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBase}, null, changeQuickRedirect, true, 26264, new Class[]{ChatMsgBase.class}, ChatMsgVoice.class);
        if (proxyResult.isSupported) {
            return (ChatMsgVoice) proxyResult.result;
        }
        if (msgBase == null || msgBase.getType() != 9) {
            return null;
        }
        return (ChatMsgVoice) msgBase;
    }

    public ChatMsgVoice(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            // The flag is read from pokeTitle, and only the exact string "1" sets it.
            setFirstNoPermission("1".equals(messageVo.getPokeTitle()));
        }
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26265, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        MessageVo messageVo = super.generate();
        // With no source MessageVo, only the base fields are written, and the permission flag is
        // not stored.
        if (getMessageVo() != null) {
            messageVo.setVoiceFromStatusText(getMessageVo().getVoiceFromStatusText());
            messageVo.setVoiceToStatusText(getMessageVo().getVoiceToStatusText());
            messageVo.setVoiceStatusType(getMessageVo().getVoiceStatusType());
            messageVo.setVoiceExtend(getMessageVo().getVoiceExtend());
            // Stored as "1" or "0" to match the test in the constructor.
            messageVo.setPokeTitle(isFirstNoPermission ? "1" : "0");
        }
        return messageVo;
    }

    public String getStatusText() {
        String statusText;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26266, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Received messages show the "to" text and sent ones the "from" text. A missing row or a
        // null text gives an empty string, never null.
        if (getMessageVo() == null) {
            statusText = null;
        } else if (isReceived()) {
            statusText = getMessageVo().getVoiceToStatusText();
        } else {
            statusText = getMessageVo().getVoiceFromStatusText();
        }
        return statusText == null ? "" : statusText;
    }

    public int getStatusType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26267, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (getMessageVo() == null) {
            return 0;
        }
        // Returns 0 when there is no row. Otherwise the stored status text is parsed to an int,
        // with 0 passed as the fallback argument.
        return ServiceLocator.parser().parseInt(getMessageVo().getVoiceStatusType(), 0);
    }

    public String getVoiceExtend() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26268, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string when no row is attached; otherwise it returns whatever the row
        // holds, which may itself be null.
        return getMessageVo() != null ? getMessageVo().getVoiceExtend() : "";
    }

    @Override
    public String getTextContentFormatted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26269, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getStatusText never returns null, so the format argument is at least an empty string.
        return ServiceLocator.resources().getFormattedString(R.string.voice_msg_prefix, getStatusText());
    }

    public boolean isFirstNoPermission() {
        return isFirstNoPermission;
    }

    public void setFirstNoPermission(boolean firstNoPermission) {
        isFirstNoPermission = firstNoPermission;
    }
}
