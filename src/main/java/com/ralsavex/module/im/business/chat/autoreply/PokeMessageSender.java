/*
 * Creates outgoing poke chat messages and saves them through the session proxy. The static helpers
 * build a poke from a Bundle or from raw fields and can save it at once. sendPoke and
 * sendPokeToChat answer a poke trigger in the open chat: they save the poke on an io thread, then
 * on the main thread show it, mark the trigger as no longer pokeable and save the trigger.
 * insertMessages finds sent messages at status 5 and writes their linked pokes with the same
 * status to the message DAO in one transaction. The instance is registered with ListenerRegistry
 * from onInit until detach.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.module.im.vo.chat.adapter.PokeChatMsg;

import app.common.util.ServiceLocator;
import im.listeners.ListenerRegistry;
import app.im.db.DatabaseManager;
import app.chat.api.ChatApi;
import com.ralsavex.module.im.vo.chat.adapter.MsgTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发送戳一戳消息的Presenter
 *
 */
public class PokeMessageSender extends BasePresenter implements ListenerRegistry.Listener {

    public PokeMessageSender(ChatPresenter chatPresenter) {
        super(chatPresenter);
    }

    @Nullable
    public static PokeChatMsg buildPokeFromBundle(Bundle bundle, String infoId, boolean shouldSaveAndResend) {
        // Returns null when the bundle is missing or holds no CreatePokeMessageVo; the string
        // extras are passed on even when absent.
        if (bundle == null) {
            return null;
        }
        CreatePokeMessageVo pokeVo = bundle.getParcelable("createPokeMessageVo");
        String pokeNotifyTimestamp = bundle.getString("notifyTime");
        String pokeType = bundle.getString("notifyType");
        String pokeSceneType = bundle.getString("sceneType");
        // Two separate ids are used: this bundle "infoId" becomes the message's info id, while the
        // infoId parameter is parsed to a long for addBaseParams.
        String itemSource = bundle.getString("infoId");
        if (pokeVo == null) {
            return null;
        }
        return createPokeMessage(pokeVo.getPokeId(), pokeVo.getPokeContent(), pokeNotifyTimestamp, pokeType, pokeSceneType, itemSource, infoId, shouldSaveAndResend);
    }

    @Nullable
    public static PokeChatMsg createPokeMessage(String id, String content, String pokeNotifyTimestamp, String pokeType, String pokeSceneType, String itemSource, String infoId, boolean shouldSaveAndResend) {
        // Timestamp, type and infoId strings are parsed with 0 given as the fallback value.
        long pokeNotifyTime = ServiceLocator.getParseUtil().parseLong(pokeNotifyTimestamp, 0L);
        int pokeNotifyType = ServiceLocator.getParseUtil().parseInt(pokeType, 0);
        PokeChatMsg notification = new PokeChatMsg();
        ChatMsgBase.addBaseParams(notification, ServiceLocator.getParseUtil().parseLong(infoId, 0L));
        notification.setInfoId(itemSource);
        notification.setReceived(false);
        // New pokes start at send status 4, the same value sendPokeToChat uses; insertMessages
        // later sets status 5 on pokes whose trigger message qualifies.
        notification.setSendStatus(4);
        notification.setPokeId(id);
        notification.setTextContent(content);
        notification.setPokeType(pokeNotifyType);
        notification.setPokeTime(pokeNotifyTime);
        notification.setPokeRead(false);
        notification.setTime(System.currentTimeMillis());
        notification.setSceneType(pokeSceneType);
        // Here the save runs on the calling thread, unlike sendPokeToChat, which moves its save to
        // an io thread.
        if (shouldSaveAndResend) {
            ChatApi.getSessionProxy()
                    .saveMessage(notification.generate(),true, true);
        }
        return notification;
    }

    /**
     * Returns "0" for a trigger message, the scene type for a ChatMsgPoke and null for any other
     * message; the trigger check is tested first.
     */
    public static String getPokeTriggerId(ChatMsgBase msg) {
        if (msg instanceof ChatMsgPokeTrigger) {
            return "0";
        } else if (msg instanceof ChatMsgPoke) {
            return ((ChatMsgPoke) msg).getPokeSceneType();
        }
        return null;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must be paired with the removeListener call in detach, or the registry keeps a reference
        // to this presenter.
        ListenerRegistry.addListener(this);
    }

    @Override
    public void detach() {
        super.detach();
        ListenerRegistry.removeListener(this);
    }

    public void onHunterDataLoaded(ChatHunterVo chatHunterVo, List<ChatMsgBase> messages) {
    }

    public void sendPoke(ChatMsgPokeTrigger replyTrigger, CreatePokeMessageVo createPokeMessageVo, int type, long sendTime) {
        // If any input is missing, nothing is sent and the caller gets no signal.
        if (isViewDetached() || replyTrigger == null || createPokeMessageVo == null) {
            return;
        }
        sendPokeToChat(replyTrigger, createPokeMessageVo.getPokeId(), createPokeMessageVo.getPokeContent(), type, sendTime);
    }

    public void sendPokeToChat(ChatMsgPokeTrigger replyTrigger, String pokeId, String pokeContent, int type, long sendTime) {
        if (isViewDetached() || replyTrigger == null) {
            return;
        }
        PokeChatMsg pokeMsg = new PokeChatMsg();
        // The receiver id and hunter data are read from the view, which is why the attached-view
        // guard comes first.
        ChatMsgBase.addBaseParams(pokeMsg, getView().getHunterContext().toUser.getUserId(), getView().getHunterContext().hunterVo);
        pokeMsg.setReceived(false);
        pokeMsg.setSendStatus(4);
        pokeMsg.setPokeId(pokeId);
        pokeMsg.setTextContent(pokeContent);
        // This link to the trigger's server id is the key that insertMessages later matches on.
        pokeMsg.setTriggerMsgServerId(replyTrigger.getTriggerMsgServerId());
        pokeMsg.setPokeType(type);
        pokeMsg.setPokeTime(sendTime);
        pokeMsg.setPokeRead(false);
        pokeMsg.setTime(System.currentTimeMillis());
        // The save runs on an io thread and the view work on the main thread, so the UI is not
        // blocked by the write.
        rx.Observable.just(pokeMsg)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<PokeChatMsg, PokeChatMsg>() {
                    @Override
                    public PokeChatMsg call(PokeChatMsg pokeMsg) {
                        ChatApi.getSessionProxy()
                                .saveMessage(pokeMsg.generate(),true, true);
                        return pokeMsg;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<PokeChatMsg>() {
                    @Override
                    public void call(PokeChatMsg pokeMsg) {
                        // The view can detach while the save runs; the poke then stays saved but
                        // is not shown, and the trigger is not updated.
                        if (isViewDetached()) {
                            return;
                        }
                        getView().addMessage2(pokeMsg);
                        // Clearing canPoke before insertMessage makes the saved trigger record
                        // reflect that this trigger was already answered.
                        replyTrigger.setCanPoke(false);
                        insertMessage(replyTrigger);
                    }
                });
    }

    public void insertMessages(List<ChatMsgBase> list) {
        if (isViewDetached()) {
            return;
        }
        boolean hasResendItem = false;
        LongSparseArray<Boolean> shouldResendList = new LongSparseArray<>();
        for (ChatMsgBase msg : list) {
            // Only non-null, sent (not received), valid-type messages at send status 5 qualify;
            // their server ids fill the lookup map.
            if (msg == null || msg.isReceived() || !MsgTypes.isValidMsgType(msg.getType()) || msg.getSendStatus() != 5) {
                continue;
            }
            shouldResendList.put(msg.getServerId(), true);
            hasResendItem = true;
        }
        if (hasResendItem) {
            getView().refreshMessages();
        }
        List<MessageVo> pokeList = new ArrayList<>();
        for (ChatMsgBase msg : list) {
            // Example: if a sent message with server id 42 is at status 5, a poke whose
            // triggerMsgServerId is 42 is set to 5 and queued. Messages that fromChatMsg cannot
            // turn into a poke return null and are skipped.
            PokeChatMsg pokeChatMsg = PokeChatMsg.fromChatMsg(msg);
            if (pokeChatMsg == null || !Boolean.TRUE.equals(shouldResendList.get(pokeChatMsg.getTriggerMsgServerId()))) {
                continue;
            }
            pokeChatMsg.setSendStatus(5);
            pokeList.add(pokeChatMsg.generate());
        }
        // The transaction is submitted even when pokeList is empty; any DAO exception is printed
        // and swallowed.
        rx.Observable.just(pokeList)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1<List<MessageVo>>() {
                    @Override
                    public void call(List<MessageVo> pokeMessages) {
                        try {
                            DatabaseManager.getInstance().getMessageDao().insertOrReplaceInTx(pokeMessages);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void insertMessage(ChatMsgBase msg) {
        if (isViewDetached() || msg == null) {
            return;
        }
        // generate() runs on the calling thread, and only the saveMessage call moves to the io
        // thread.
        rx.Observable.just(msg.generate())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1<MessageVo>() {
                    @Override
                    public void call(MessageVo vo) {
                        ChatApi.getSessionProxy()
                                .saveMessage(vo,false, false);
                    }
                });
    }
}
