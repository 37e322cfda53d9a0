/*
 * Inserts a voice guide message after the newest received voice message whose status is 101, both
 * into the in-memory list and into the session store. Nothing is inserted if that sender's session
 * already holds a message of type 1007. A PAGECHAT event with the goods id is logged each time a
 * guide is inserted.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.LruHashMap;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoiceGuide;

import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;

import java.util.List;

public class VoiceGuideHelper extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static VoiceGuideHelper instance = new VoiceGuideHelper(null);
    public VoiceGuideHelper(ChatPresenter presenter) {
        super(presenter);
    }

    private static final LruHashMap cache = new LruHashMap();
    private static boolean enabled = true;

    public static void insertVoicePrompt(List<ChatMsgBase> msgList, ChatGoodsVo goodsVo) {
        if(PatchProxy.proxy(new Object[]{msgList, goodsVo}, null, changeQuickRedirect, true, 22139, new Class[]{List.class, ChatGoodsVo.class}, Void.TYPE).isSupported) return;
        // Either argument null: nothing happens.
        if(msgList == null || goodsVo == null) return;
        int i = msgList.size() - 1;
        ChatMsgBase voicePromptMsg = null;
        // only the latest received voice message with status 101 is considered
        for (; i >= 0; i--) {
            ChatMsgVoice ele = ChatMsgVoice.check(msgList.get(i));
            if (ele != null && ele.isReceived()) {
                if (101 != ele.getStatusType()) {
                    // Received voice messages with other statuses are passed over so older ones
                    // are still checked; non-voice and sent messages are skipped as well.
                    continue;
                }
                if (ChatApi.getSessionProxy().containsMessageType(ele.getTargetUid(), 1007)) {
                    // If a type 1007 message already exists, the scan stops without inserting
                    // anything.
                    break;
                }
                voicePromptMsg = new ChatMsgVoiceGuide(ele.getTargetUid(), goodsVo);
                // One time unit after the voice message, matching its list position directly after
                // it.
                voicePromptMsg.setTime(ele.getTime() + 1);
                ChatApi.getSessionProxy().saveMessage(voicePromptMsg.generate(), false, false);
                break;
            }
        }

        if (voicePromptMsg != null && i >= 0) {
            // Inserted at i + 1 so it follows the voice message; the caller's list is changed in
            // place.
            msgList.add(i + 1, voicePromptMsg);
            ClientLogUtil.logEvent("PAGECHAT", "voicePromptMsgShow", "infoId", String.valueOf(goodsVo.getGoodsId()));
        }
    }
}
