/*
 * Singleton proxy that stores and reads messages through MessageDaoMgr and ContactsManager, and
 * uses RequestFactory network requests to fetch the peer's read time, load history and report
 * reads. The network methods first check that the user is logged in. If not, they report an
 * UnloginException through ListenerNotifier. Each response callback casts the generic
 * BaseResponse2 to its expected type and updates local storage before notifying the listener.
 * History loading pairs a local page query with a cloud fetch: the local rows are the fallback on
 * failure, and after cloud rows are stored the same page is queried again.
 */
package com.ralsavex.im.sdk.core.proxy.message;

import android.os.AsyncTask;

import app.im.db.contact.ContactsManager;
import app.im.db.contact.MessageDaoMgr;
import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.CloudMsgResponse;
import com.ralsavex.im.module.packet.MsgReadedResponse;
import com.ralsavex.im.module.packet.ReadedMsgResponse;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.proxy.BaseMessageProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.core.proxy.exception.UnloginException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.ListenerNotifier;
import com.ralsavex.im.sdk.utils.MessageConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息存储代理
 */
public class MessageProxy extends BaseMessageProxy {
    /**
     * volatile makes a fully constructed instance visible to other threads under double-checked
     * locking.
     */
    private volatile static MessageProxy instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static MessageProxy getInstance() {
        if (instance == null) {
            synchronized (MessageProxy.class) {
                if (instance == null)
                    instance = new MessageProxy();
            }
        }
        return instance;
    }

    @Override
    public MessageVo saveMessage(BaseMessage message, boolean notify) {
        if (message == null)
            return null;
        MessageVo vo = message.createMessage();
        MessageDaoMgr.getInstance().saveMessage(vo, notify, true);
        return vo;
    }

    @Override
    public List<MessageVo> saveMessages(List<BaseMessage> messages) {
        if (messages == null || messages.isEmpty())
            return null;
        List<MessageVo> list = new ArrayList<>();
        int size = messages.size();
        MessageVo lastMsg = null;
        for (int i = 0; i < size; i++) {
            MessageVo vo = messages.get(i).createMessage();
            vo.setClientId(vo.getClientId() + i); //防止未处理的多条信息时间重复
            vo.setTime(vo.getTime() + i);
            if (i == size - 1)
                lastMsg = vo;
            else
                list.add(vo);
        }
        // Only the last message goes through saveMessage with notify and contact update on. The
        // others are bulk inserted without that path.
        MessageDaoMgr.getInstance().saveMessage(lastMsg, true, true);
        MessageDaoMgr.getInstance().insertOrReplaceList(list);
        // Appending the last message back restores the input order in the returned list.
        list.add(lastMsg);
        return list;
    }

    @Override
    public void deleteMessages(long clientId) {
        MessageDaoMgr.getInstance().deleteByClientId(clientId);
    }

    @Override
    public void fetchPeerReadTime(final long uid, final ResultCallback<Long> listener) {
        // The read-time request is only sent for a logged-in user.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(listener, new UnloginException("unlogin error"));
            return;
        }
        RequestFactory.getReadedMsgRequest().setToUid(uid).setListener(new ResponseCallback() {
            @Override
            public boolean handle(BaseResponse2 resp) {
                return handleResponse((ReadedMsgResponse) resp);
            }

            @Override
            public void onFailure(IException e) {
                ListenerNotifier.notifyFailure(listener, e);
            }

            // On success the read time is stored on the contact, messages to this uid are marked
            // read up to that time, and the listener then receives it. A null response is reported
            // as a SocketErrorException with code -202.
            public boolean handleResponse(ReadedMsgResponse resp) {
                if (resp == null)
                    ListenerNotifier.notifyFailure(listener, new SocketErrorException("resp is null", -202));
                else {
                    ContactsManager.getInstance().updateTargetReadTime(uid, resp.getReadTime());
                    MessageDaoMgr.getInstance().setReadByUid(uid, resp.getReadTime());
                    ListenerNotifier.notifySuccess(listener, resp.getReadTime());
                }
                return true;
            }
        }).send();
    }

    @Override
    public void loadUnreadMessages(long uid, ResultCallback<List<MessageVo>> listener) {
        // The query runs in an AsyncTask, so the database work stays off the calling thread.
        new LoadMessagesTask(uid, listener).execute();
    }

    /**
     * A non-static inner task that holds a raw ResultCallback. The success notification is issued
     * from doInBackground, not from onPostExecute.
     */
    class LoadMessagesTask extends AsyncTask<Void, Void, Void> {
        final long uid;
        final ResultCallback listener;

        LoadMessagesTask(long uid, ResultCallback listener) {
            this.uid = uid;
            this.listener = listener;
        }

        @Override
        public Void doInBackground(Void... params) {
            List<MessageVo> list = MessageDaoMgr.getInstance().getUnreadReceivedMessages(uid);
            ListenerNotifier.notifySuccess(listener, list);
            return null;
        }
    }

    @Override
    public boolean hasSentMessagesTo(long uid) {
        return MessageDaoMgr.getInstance().hasSendMessagesWithUser(uid);
    }

    @Override
    public boolean isMsgExistByType(long uid, int type) {
        return MessageDaoMgr.getInstance().isMsgExistByType(uid, type);
    }

    @Override
    public MessageVo getMessage(long msgLocalId) {
        return MessageDaoMgr.getInstance().queryByClientId(msgLocalId);
    }

    @Override
    public void loadHistoryMessages(final long uid,
            final long beforeTime, final int count, final ResultCallback<List<MessageVo>> listener) {
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(listener, new UnloginException("unlogin error"));
            return;
        }
        // The local page for the window before beforeTime is queried first and sent along as known
        // server ids.
        final List<MessageVo> localMsgs = MessageDaoMgr.getInstance().queryMessagesByUid(uid, beforeTime, count);
        boolean hasLocal = localMsgs != null && !localMsgs.isEmpty();
        // Holds only positive, non-null server ids. Local ids [null, 0, 55] become [55]. It stays
        // null when there are no local rows.
        List<Long> cloudIds = null;
        if (hasLocal) {
            cloudIds = new ArrayList<>();
            for (MessageVo vo : localMsgs) {
                if (vo.getServerId() != null && vo.getServerId() > 0)
                    cloudIds.add(vo.getServerId());
            }
        }
        // A final copy is needed so the anonymous callback can read the flag.
        final boolean fromLocal = hasLocal;
        RequestFactory.cloudMsgRequest().setContactUid(uid).setStartTime(beforeTime).setMsgCount(count).setMsgIds(cloudIds).setListener(new ResponseCallback() {
            @Override
            public boolean handle(BaseResponse2 resp) {
                return handleResponse((CloudMsgResponse) resp);
            }

            @Override
            public void onFailure(IException e) {
                // A request failure still succeeds with the local page when one exists.
                if (fromLocal)
                    ListenerNotifier.notifySuccess(listener, localMsgs);
                else
                    ListenerNotifier.notifyFailure(listener, e);
            }

            public boolean handleResponse(CloudMsgResponse resp) {
                if (resp == null) {
                    if (fromLocal)
                        ListenerNotifier.notifySuccess(listener, localMsgs);
                    else
                        ListenerNotifier.notifyFailure(listener, new SocketErrorException("resp is null", -202));
                    return true;
                }
                List<CZZCloudMsgInfo> msgList = resp.getMsgData();
                if (msgList == null || msgList.isEmpty()) {
                    // With no cloud data, localMsgs is returned as is, which may be null or empty.
                    ListenerNotifier.notifySuccess(listener, localMsgs);
                    return true;
                }
                // The contact's targetReadTime decides the read state of sent cloud messages.
                ContactsVo target = ContactsManager.getInstance().queryContactsByUid(uid);
                List<MessageVo> cloudMsgs = new ArrayList<>();
                for (CZZCloudMsgInfo info : msgList) {
                    MessageVo vo = MessageConverter.toMessageVo(info);
                    // 对方已读时间晚于消息时间，标记为已读
                    if (!vo.getIsReceived() && target != null && target.getTargetReadTime() != null && target.getTargetReadTime() > vo.getTime())
                        vo.setSendStatus(5);
                    cloudMsgs.add(vo);
                }
                // The list is passed to filterCloudMessages before the emptiness check, so that
                // call decides which rows remain.
                MessageDaoMgr.getInstance().filterCloudMessages(cloudMsgs);
                if (!cloudMsgs.isEmpty()) {
                    // The first remaining message goes through saveMessage with notify and contact
                    // update on. The rest are bulk inserted.
                    MessageVo latest = cloudMsgs.remove(0);
                    MessageDaoMgr.getInstance().insertOrReplaceList(cloudMsgs);
                    MessageDaoMgr.getInstance().saveMessage(latest, true, true);
                }

                // The page is queried again with the same uid, beforeTime and count, so the
                // listener gets stored local and cloud rows together rather than the raw cloud
                // list.
                List<MessageVo> cloudMsgsFromDb = MessageDaoMgr.getInstance().queryMessagesByUid(uid, beforeTime, count);

                ListenerNotifier.notifySuccess(listener, cloudMsgsFromDb);

                return true;
            }
        }).send();
    }

    @Override
    public List<MessageVo> queryMessages(long uid, int type, int limit) {
        return MessageDaoMgr.getInstance().queryRecentMessagesByType(uid, type, limit);
    }

    @Override
    public List<MessageVo> queryEarliestMessagesByType(long uid, int type, int limit) {
        return MessageDaoMgr.getInstance().queryEarliestMessagesByType(uid, type, limit);
    }

    @Override
    public MessageVo saveOrUpdateMessage(MessageVo vo, boolean notif, boolean updateContact) {
        // Saves the given row with the caller's flags and returns the same object.
        MessageDaoMgr.getInstance().saveMessage(vo, notif, updateContact);
        return vo;
    }

    @Override
    public void reportMessageRead(long uid) {
        // When logged out, the read report is silently skipped.
        if (!UserInfo2.getInstance().isLoggedIn())
            return;
        RequestFactory.msgReadedRequest().setToUid(uid).setListener(new ResponseCallback() {
            @Override
            public boolean handle(BaseResponse2 resp) {
                return handleResponse((MsgReadedResponse) resp);
            }

            @Override
            public void onFailure(IException e) {

            }

            public boolean handleResponse(MsgReadedResponse resp) {
                // The response is not acted on, and handle reports false.
                return false;
            }
        }).send();
    }

    @Override
    public void markMessagesRead(long uid, long readTime) {
        // Marks local messages with this uid as read up to readTime, without any network call.
        MessageDaoMgr.getInstance().setReadByUid(uid, readTime);
    }

    @Override
    public void updateMessageState(long msgId, int sendStatus) {
        // msgId is used as the clientId when updating the send status.
        MessageDaoMgr.getInstance().updateSendStatusByClientId(msgId, sendStatus);
    }
}
