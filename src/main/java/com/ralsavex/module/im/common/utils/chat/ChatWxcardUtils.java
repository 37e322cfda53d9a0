/*
 * Static helpers for contact-card chat messages: they map contact type strings to display labels
 * or canonical keys, and build the local messages around a card flow. createSendPromptMessage and
 * createAndSendWxcardMessage also store the message they build through the chat session proxy on
 * the rx io scheduler. The other builders only return a message, or null when the card data lacks
 * what they need. The one-time send prompt is gated by both the static wxcardPromptShown flag and
 * a stored preference, so once either is set it is not built again.
 */
package com.ralsavex.module.im.common.utils.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSimpleText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSpamWxcard;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import rx.Observable;

public class ChatWxcardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mirrors the stored preference within the process: set to true when the prompt is built or
     * when a call finds the preference already stored, and never reset here.
     */
    public static boolean wxcardPromptShown;

    @NonNull
    public static String getContactTypeLabel(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 24892, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String label;
        // Calling equals on the constant makes a null type fall through to the empty label.
        if ("wechat".equals(type)) {
            label = "微信号";
        }
        else if ("mobile".equals(type)) {
            label = "手机号";
        }
        else if ("qq".equals(type)) {
            label = "QQ号";
        }
        else {
            label = "";
        }
        return label;
    }

    @NonNull
    public static String normalizeContactType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 24893, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String normalizedType;
        // Returns one of the three known keys or an empty string, never null.
        if ("wechat".equals(type)) {
            normalizedType = "wechat";
        }
        else if ("mobile".equals(type)) {
            normalizedType = "mobile";
        }
        else if ("qq".equals(type)) {
            normalizedType = "qq";
        }
        else {
            normalizedType = "";
        }
        return normalizedType;
    }

    @Nullable
    public static ChatMsgBase createSendPromptMessage(ChatMsgBase preMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preMessage}, null, changeQuickRedirect, true, 24891, new Class[]{ChatMsgBase.class}, ChatMsgBase.class);
        if (result.isSupported) {
            return (ChatMsgBase) result.result;
        }
        ChatMsgSimpleText promptMsg = null;
        // Three gates: the prompt has not been shown in this process, the previous message has
        // type 10, and the stored flag is unset. preMessage is only dereferenced while the static
        // flag is false.
        if (!wxcardPromptShown && preMessage.getType() == 10 &&
                !ServiceLocator.spUtil().getBoolean("chatWxcardSendPrompt", false)) {
            // Both flags are set before the message is built, so every later call takes the else
            // branch, even if building or saving fails.
            ServiceLocator.spUtil().putBoolean("chatWxcardSendPrompt", true);
            wxcardPromptShown = true;
            promptMsg = new ChatMsgSimpleText(preMessage, ServiceLocator.appUtil().getString(R.string.chat_contact_card_send_prompt));
            // generate() runs on the calling thread when just() is evaluated; only the save runs
            // on the io scheduler, and an error reported to this subscriber is ignored by the
            // empty onError.
            Observable.just(promptMsg.generate())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Subscriber(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNext(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24897, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            sendMessage((MessageVo) o);
                        }

                        public void sendMessage(MessageVo vo) {
                            if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 24896, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ChatApi.getSessionProxy().saveMessage(vo, false, false);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

        } else {
            // A call that doesn't show the prompt sets the flag only once the preference is stored,
            // so a later contact-card message can still show it.
            wxcardPromptShown = wxcardPromptShown
                    || ServiceLocator.spUtil().getBoolean("chatWxcardSendPrompt", false);
        }
        // Null whenever the prompt is not shown; otherwise this is the same message whose
        // generated form is being saved.
        return promptMsg;
    }

    @Nullable
    public static ChatMsgBase createSpamWxcardMessage(@NonNull ChatMsgBase basicInfo, @NonNull ChatSpamWxcardVo wxcardInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicInfo, wxcardInfo}, null, changeQuickRedirect, true, 24889, new Class[]{ChatMsgBase.class, ChatSpamWxcardVo.class}, ChatMsgBase.class);
        if (result.isSupported) {
            return (ChatMsgBase) result.result;
        }
        ChatMsgBase msgSpamWxcard = null;
        // No message is built for a card without a valid name, so callers must handle null.
        if (wxcardInfo.hasValidCardName()) {
            msgSpamWxcard = new ChatMsgSpamWxcard(basicInfo, wxcardInfo);
        }
        return msgSpamWxcard;
    }

    /**
     * 创建并发送微信名片卡片
     *
     * @param basicInfo  包含基本消息信息的ChatMsgBase对象。
     * @param wxcardInfo 包含微信名片信息的ChatSpamWxcardVo对象。
     * @return 创建的ChatMsgQuickHint对象。
     */
    @NonNull
    public static ChatMsgQuickHint createAndSendWxcardMessage(@NonNull ChatMsgBase basicInfo,
                                                              @NonNull ChatSpamWxcardVo wxcardInfo,
                                                              String target, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicInfo, wxcardInfo, target, text}, null, changeQuickRedirect, true, 24890, new Class[]{ChatMsgBase.class, ChatSpamWxcardVo.class, String.class, String.class}, ChatMsgQuickHint.class);
        if (result.isSupported) {
            return (ChatMsgQuickHint) result.result;
        }

        // The card fields go into quick-hint slots: target becomes the poke scene type, the card
        // name the answer replies, the guide URL the answers, the edit tip the question, and the
        // send tip the need-guide field.
        ChatMsgQuickHint messageVo = new ChatMsgQuickHint(basicInfo, text);
        messageVo.setPokeSceneType(target);
        messageVo.setQuickHintAnswerReplys(wxcardInfo.getWxName());
        messageVo.setQuickHintAnswers(wxcardInfo.getGuideUrl());
        messageVo.setQuickHintQuestion(wxcardInfo.getEditWxcardTip());
        messageVo.setQuickHintNeedGuide(wxcardInfo.getSendWxcardTip());

        // The hint is returned at once, while generate() and the save run later on the io
        // scheduler; the stored copy reflects the object as it stands when that work runs.
        Observable.just(messageVo).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24895, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The untyped callback only casts and delegates to the typed overload, which
                // performs the save.
                call((ChatMsgQuickHint) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void call(ChatMsgQuickHint msg) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24894, new Class[]{ChatMsgQuickHint.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                ChatApi.getSessionProxy().saveMessage(msg.generate(), false, false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        return messageVo;
    }

    @Nullable
    public static ChatMsgSimpleText createSendFailTipMessage(@NonNull ChatMsgBase basicInfo, @NonNull ChatSpamWxcardVo wxcardInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicInfo, wxcardInfo}, null, changeQuickRedirect, true, 24888, new Class[]{ChatMsgBase.class, ChatSpamWxcardVo.class}, ChatMsgSimpleText.class);
        if (result.isSupported) {
            return (ChatMsgSimpleText) result.result;
        }
        ChatMsgSimpleText msgSendFail = null;
        // Null when the fail tip is empty; otherwise a simple text message carrying the tip,
        // marked with inner type 1.
        if (!ServiceLocator.stringUtil().isEmpty(wxcardInfo.getSendMsgFailTip(), false)) {
            msgSendFail = new ChatMsgSimpleText(basicInfo, wxcardInfo.getSendMsgFailTip());
            msgSendFail.setInnerType(1);
        }
        return msgSendFail;
    }
}
