/*
 * Handles pushed chat-message notifications from the socket layer. handle2 casts the packet, and
 * handleChatMessage converts its message to a MessageVo. It then stores the message once per
 * client id, announces it through MessageNotifier, may mark the conversation read through
 * ReadedNotifyReceiver, and sends an ack request to the server. A message whose client id is
 * already stored is skipped entirely, so a repeated push is not saved, announced or acked again.
 * The single instance also holds the one ack callback that every ack request uses.
 */
package com.ralsavex.im.sdk.core.notify.receiver;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.AckMsgResponse;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.SendMsgNotifyPacket;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.module.socket.listener.BaseMsgListener;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.MessageConverter;
import com.ralsavex.im.sdk.utils.NumberUtils;

import app.im.db.contact.MessageDaoMgr;

public class ChatMessageReceiver extends BaseMsgListener {

    private volatile static ChatMessageReceiver instance;

    private ChatMessageReceiver() {
    }

    public static ChatMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (ChatMessageReceiver.class) {
                if (instance == null) {
                    instance = new ChatMessageReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Ack callback: handle returns false and onFailure is empty, so neither the ack response nor
     * an ack failure changes any local state.
     */
    private ResponseCallback<AckMsgResponse> listener = new ResponseCallback<AckMsgResponse>() {

        @Override
        public boolean handle(AckMsgResponse baseResponse) {
            return false;
        }

        @Override
        public void onFailure(IException e) {
        }
    };

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgNotify;
    }

    @Override
    public boolean handle2(BaseResponse2 baseResponse2) {
        // The cast assumes every packet for this command is a SendMsgNotifyPacket; any other type
        // throws ClassCastException here.
        SendMsgNotifyPacket pkg = (SendMsgNotifyPacket) baseResponse2;
        return handleChatMessage(pkg);
    }


    /**
     * 聊天消息通知
     */
    public boolean handleChatMessage(SendMsgNotifyPacket pkg) {
        // A null packet, or one without a message, is consumed without any work and returns true,
        // the same value as the normal path.
        if (pkg == null || pkg.getMessage() == null) {
            return true;
        }
        Logger.d("receive chat message notify");
        MessageVo messageVo = MessageConverter.toSendMessageVo(pkg.getMessage());
        // A pushed message that the other side sent arrives unread.
        if (Boolean.TRUE.equals(messageVo.getIsReceived())) {
            messageVo.setReadStatus(1);
        }
        // The duplicate check by client id makes redelivery harmless: storage, listeners and the
        // server see no second save, notification or ack.
        if (MessageDaoMgr.getInstance().isMsgExist(messageVo.getClientId())) {
            // 消息已存在
        } else {
            // 保存消息
            MessageDaoMgr.getInstance().saveMessage(messageVo, true, true);
            // 通知消息已保存
            MessageNotifier.getInstance().notifyMessageSaved(messageVo);
            // Read marking runs only for received messages whose type is set and is not 8. A null
            // isReceived or a null type skips it. The target uid and the message time are
            // converted with NumberUtils.toLong before the call.
            if (messageVo.getIsReceived() != null && messageVo.getIsReceived() && messageVo.getType() != null && 8 != messageVo.getType().intValue()) {
                ReadedNotifyReceiver.getInstance().markMsgReaded(NumberUtils.toLong(messageVo.getTargetUid()), NumberUtils.toLong(messageVo.getTime()));
            }
            // The ack is keyed by the server id and sent from the current user.
            RequestFactory.ackRequest().setToUid(NumberUtils.toLong(messageVo.getTargetUid()))
                    .setFromUid(UserInfo2.getInstance().getUid())
                    .setMsgId(NumberUtils.toLong(messageVo.getServerId()))
                    .setListener(listener)
                    .send();
        }
        // Returns true on both the new-message and duplicate paths.
        return true;
    }

    @Override
    public void onFailure(IException e) {
    }
}
