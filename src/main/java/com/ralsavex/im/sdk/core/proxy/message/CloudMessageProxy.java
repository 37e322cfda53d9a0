/*
 * Keeps one-to-one messages between a user and a target in the local database in step with the
 * cloud, through one lazily created shared instance. The save methods wrap BaseMessage or
 * SmMessageVo objects and hand them to SmMessageDaoMgr, which also updates the matching
 * conversation. The network methods first check the login state in UserInfo2. They then send a
 * request built by ModelFactory, whose anonymous ResponseCallback writes the server data into
 * SmMessageDaoMgr and ContactsManager before it reports through ListenerNotifier. The peer read
 * time stored by fetchSmPeerReadTime is the value loadSmMessages later compares with when it marks
 * sent messages.
 */
package com.ralsavex.im.sdk.core.proxy.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.zzsm.CSMCloudMsgInfo;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgResp;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetMsgReadedResp;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.message.sync.GetCloudMsgResponse;
import com.ralsavex.im.module.message.sync.GetMsgReadedResponse;
import com.ralsavex.im.module.message.sync.ReadedMsgResponse;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.request.ModelFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.proxy.SmMessageProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.core.proxy.exception.UnloginException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.ListenerNotifier;
import com.ralsavex.im.sdk.utils.MessageConverter;
import com.ralsavex.im.sdk.utils.NumberUtils;

import app.im.db.contact.ContactsManager;
import app.im.db.contact.SmMessageDaoMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:     云消息数据管理类
 */


public class CloudMessageProxy extends SmMessageProxy {
    ///////////////
    // 单例        //
    ///////////////
    private static volatile CloudMessageProxy instance = null; //单例
    /**
     * Static hook that every PatchProxy.proxy call in this class reads. Each method runs its own
     * body only when the returned result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例获取
     *
     * @return 实例
     */
    public static CloudMessageProxy getInstance() {
        // When the patch result reports isSupported, its value is returned as the instance and the
        // lazy creation below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19964, new Class[]{}, CloudMessageProxy.class);
        if (result.isSupported) {
            return (CloudMessageProxy) result.result;
        }
        // Double-checked locking. The outer test avoids taking the lock once the instance exists.
        // The inner test stops two threads that both saw null from each building an instance. The
        // field is volatile so that other threads see a fully constructed object.
        if (instance == null) {
            synchronized (CloudMessageProxy.class) {
                if (instance == null) {
                    instance = new CloudMessageProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 存储消息并根据其中的字段更新会话
     *
     * @param message       要保存的消息
     * @param isForceUpdate 是否强制更新会话
     * @return 操作成功的消息
     */
    @Override
    public SmMessageVo saveSmMessage(BaseMessage message, boolean isForceUpdate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19968, new Class[]{BaseMessage.class, Boolean.TYPE}, SmMessageVo.class);
        if (result.isSupported) {
            return (SmMessageVo) result.result;
        }
        // A null message writes nothing and yields null, so callers must check the return value.
        if (message == null) {
            return null;
        }
        // The wrapper is built from the MessageVo that the BaseMessage creates. sonUid and lob are
        // then copied from the BaseMessage onto the wrapper.
        MessageVo messageVo = message.createMessage();
        SmMessageVo smMessageVo = new SmMessageVo(messageVo);
        smMessageVo.setSonUid(message.getSonUid());
        smMessageVo.setLob(message.getLob());
        // The third argument is the notify-change flag that saveOrUpdateSmMessage exposes. Here it
        // is always true, while isForceUpdate is passed through for the conversation update.
        SmMessageDaoMgr.getInstance().saveMessageAndContacts(smMessageVo, isForceUpdate, true);
        return smMessageVo;
    }

    /**
     * 存储消息列表并根据其中的字段更新会话，并返回插入的消息列表
     * 注意：
     * 1. 插入的消息会根据列表顺序自动分配时间和本地id
     * 2. 返回list会将最新消息放在最后,方便添加到页面
     *
     * @param messageList 要保存的消息列表
     * @return 操作成功的消息, 最新的消息是list中的最后一条
     */
    @Override
    public List<SmMessageVo> saveSmMessages(List<BaseMessage> messageList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageList}, this, changeQuickRedirect, false, 19969, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null or empty input returns null rather than an empty list, and nothing is written.
        if (messageList == null || messageList.isEmpty()) {
            return null;
        }
        List<SmMessageVo> resultList = new ArrayList<>();
        int mSize = messageList.size();
        SmMessageVo handlerMsg = null;
        for (int i = 0; i < mSize; i++) {
            MessageVo messageVo = messageList.get(i).createMessage();
            SmMessageVo smMessageVo = new SmMessageVo(messageVo);
            // The offset i keeps the batch ordered even when all items share one time. For
            // example, three messages with clientId 500 and time 1000 get clientIds 500, 501 and
            // 502 and timestamps 1000, 1001 and 1002, so the last item is the newest.
            smMessageVo.setClientId(messageVo.getClientId() + i);
            smMessageVo.setTimestamp(messageVo.getTime() + i);
            smMessageVo.setSonUid(messageList.get(i).getSonUid());
            smMessageVo.setLob(messageList.get(i).getLob());
            // Only the final item is held back to drive the conversation update. All earlier items
            // go to the bulk list.
            if (i == mSize - 1) {
                // 根据最新消息更新会话列表
                handlerMsg = smMessageVo;
            } else {
                // 插入其他消息
                resultList.add(smMessageVo);
            }
        }
        // handlerMsg cannot be null here because the list has at least one element. It is saved
        // with force and notify both true before the bulk insert, and insertOrReplaceList takes no
        // conversation arguments.
        SmMessageDaoMgr.getInstance().saveMessageAndContacts(handlerMsg, true, true);
        SmMessageDaoMgr.getInstance().insertOrReplaceList(resultList);
        // Appending the held-back item last gives a result in input order. For example, input [m0,
        // m1, m2] returns [m0, m1, m2], with m2 as the newest.
        resultList.add(handlerMsg);
        return resultList;
    }

    @Override
    public void fetchSmPeerReadTime(long uid, long targetId, ResultCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(targetId), callback}, this, changeQuickRedirect, false, 19966, new Class[]{Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the user is not logged in, the callback receives an UnloginException and no request
        // is sent.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(callback, new UnloginException("unlogin error"));
            return;
        }
        // uid goes into MUid and targetId into SUid. The reply is handled by the anonymous
        // callback, which captures uid and callback from this call.
        ModelFactory.getMsgReadedRequest()
                .setMUid(uid)
                .setSUid(targetId)
                .setFromUser(1)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean handle(BaseResponse2 baseResp) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 19978, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // The response is cast to GetMsgReadedResponse before handling, so the
                        // request must answer with that type.
                        return handleReadedResponse((GetMsgReadedResponse) baseResp);
                    }

                    @Override
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19977, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ListenerNotifier.notifyFailure(callback, e);
                    }

                    public boolean handleReadedResponse(GetMsgReadedResponse response) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19976, new Class[]{GetMsgReadedResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A missing response or payload is reported to the caller as a
                        // SocketErrorException with code -202. It still returns true, so the
                        // response counts as handled.
                        if (response == null || response.getData() == null) {
                            ListenerNotifier.notifyFailure(callback, new SocketErrorException("resp is null", -202));
                            return true;
                        }
                        // 对方的已读时间
                        long lastReadTime = NumberUtils.toLong(((CSMGetMsgReadedResp) response.getData()).read_time);
                        // 更新会话已读时间
                        ContactsManager.getInstance().updateTargetReadTime(uid, lastReadTime);
                        // 刷新消息已读时间
                        SmMessageDaoMgr.getInstance().setReadByUid(uid, lastReadTime);
                        // By this point lastReadTime, converted from read_time by
                        // NumberUtils.toLong, is already stored. It is stored first on the
                        // conversation and then on the messages, and both updates are keyed by
                        // uid, not targetId.
                        ListenerNotifier.notifySuccess(callback, lastReadTime);
                        return true;
                    }
                }).send();
    }

    /**
     * 根据消息id获取消息
     *
     * @param clientId 消息 clientId
     * @return 消息实体
     */
    @Override
    public SmMessageVo getSmMessage(long clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 19970, new Class[]{Long.TYPE}, SmMessageVo.class);
        if (result.isSupported) {
            return (SmMessageVo) result.result;
        }
        // Reads only the local database by clientId and makes no network call.
        return SmMessageDaoMgr.getInstance().queryByClientId(clientId);
    }

    /**
     * 加载消息，先从本地获取，再去服务器拉取云消息；服务器请求失败时若本地有消息则返回本地消息
     * 获取发生在uid和targetId之间的消息列表
     *
     * @param uid      用户Id
     * @param targetId 对方的用户Id
     * @param fromTime 要获取比此时间更早的消息
     * @param count    要获取的消息数量
     * @param callback 结果回调
     */
    @Override
    public void loadSmMessages(long uid, long targetId, long fromTime, int count, ResultCallback<List<SmMessageVo>> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(targetId), new Long(fromTime), new Integer(count), callback}, this, changeQuickRedirect, false, 19965, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the user is not logged in, the request is skipped and the callback fails with an
        // UnloginException.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(callback, new UnloginException("unlogin error"));
            return;
        }
        // 先从本地获取最新消息列表
        int localCount = 20;
        // The local lookup always uses the fixed limit of 20 with fromTime as the bound,
        // independent of the caller's count.
        List<SmMessageVo> smList = SmMessageDaoMgr.getInstance().queryMessagesByUid(uid, fromTime, localCount);
        List<Long> msgList = new ArrayList<>();
        // hasLocal and smList are fixed here because the anonymous callback below reads them as
        // captured values.
        boolean hasLocal = smList != null && !smList.isEmpty();
        if (hasLocal) {
            for (SmMessageVo messageVo : smList) {
                // Only positive server ids are sent with the request. For example, local rows with
                // server ids null, 0 and 88 yield [88].
                if (messageVo.getServerId() != null && messageVo.getServerId() > 0) {
                    msgList.add(messageVo.getServerId());
                }
            }
        }
        // The caller's count sets the number of messages asked from the server, and fromTime is
        // the start time. The local server ids go in as msgIds.
        ModelFactory.getCloudMsgRequest()
                .setMUid(uid)
                .setSUid(targetId)
                .setFromUser(1)
                .setStartTime(fromTime)
                .setMsgCount(count)
                .setMsgIds(msgList)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean handle(BaseResponse2 baseResp) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 19975, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleSmMessages((GetCloudMsgResponse) baseResp);
                    }

                    @Override
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19974, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On a network failure the local rows found earlier are returned as a
                        // success. The error reaches the caller only when there were none.
                        if (hasLocal) {
                            ListenerNotifier.notifySuccess(callback, smList);
                        } else {
                            ListenerNotifier.notifyFailure(callback, e);
                        }
                    }

                    public boolean handleSmMessages(GetCloudMsgResponse response) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19973, new Class[]{GetCloudMsgResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A missing response or payload follows the same fallback as onFailure,
                        // with a SocketErrorException -202 in place of the received error.
                        if (response == null || response.getData() == null) {
                            // 如果本地拉取成功，直接返回
                            if (hasLocal) {
                                ListenerNotifier.notifySuccess(callback, smList);
                            } else {
                                ListenerNotifier.notifyFailure(callback, new SocketErrorException("resp is null", -202));
                            }
                            return true;
                        }
                        List<CSMCloudMsgInfo> smCloudList = ((CSMGetCloudMsgResp) response.getData()).msg_data;
                        // An empty cloud list is reported as success with smList as it is. This
                        // holds even when no local rows existed and smList is null, unlike the
                        // branch above, which then fails.
                        if (smCloudList == null || smCloudList.isEmpty()) {
                            ListenerNotifier.notifySuccess(callback, smList);
                            return true;
                        }
                        // 获取会话对象
                        ContactsVo contactsVo = ContactsManager.getInstance().queryContactsByUidAndType(uid, 3);
                        // contactsVo supplies the peer read time stored by fetchSmPeerReadTime.
                        // When it, or its target read time, is null, no message is marked below.
                        List<SmMessageVo> msgVoList = new ArrayList<>();
                        for (CSMCloudMsgInfo cloudMsg : smCloudList) {
                            SmMessageVo msgVo = MessageConverter.toSmMessageVo(cloudMsg);
                            // 若是已读消息，则更新已读状态
                            if (!msgVo.getIsReceived() && null != contactsVo && null != contactsVo.getTargetReadTime() && contactsVo.getTargetReadTime() > msgVo.getTimestamp()) {
                                // Only messages this user sent, where getIsReceived is false, with
                                // a timestamp strictly below the peer read time get send status 5.
                                // For example, a read time of 2000 marks a message at 1500 but not
                                // one at 2000.
                                msgVo.setSendStatus(5);
                            }
                            msgVoList.add(msgVo);
                        }
                        if (!msgVoList.isEmpty()) {
                            // The first converted entry is taken out and saved with a conversation
                            // update, and the rest are bulk-inserted. This is the opposite end
                            // from saveSmMessages, which holds back the last item.
                            SmMessageVo msgVo = msgVoList.remove(0);
                            // 将列表中的消息插入到本地数据库
                            SmMessageDaoMgr.getInstance().insertOrReplaceList(msgVoList);
                            // 插入最新消息并更新会话列表
                            SmMessageDaoMgr.getInstance().saveMessageAndContacts(msgVo, true, true);
                        }
                        // The answer is re-read from the database rather than built from
                        // msgVoList. It therefore merges local and cloud rows and is again limited
                        // to 20, whatever count was.
                        List<SmMessageVo> list = SmMessageDaoMgr.getInstance().queryMessagesByUid(uid, fromTime, localCount);
                        ListenerNotifier.notifySuccess(callback, list);
                        return true;
                    }
                }).send();
    }

    /**
     * 存储消息并根据其中的字段更新会话
     *
     * @param messageVo     要保存的消息
     * @param isForceUpdate 是否强制更新会话
     * @param notifyChange  是否触发数据改变事件
     * @return 操作成功的消息
     */
    @Override
    public SmMessageVo saveOrUpdateSmMessage(SmMessageVo messageVo, boolean isForceUpdate, boolean notifyChange) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageVo, new Byte(isForceUpdate ? (byte) 1 : (byte) 0), new Byte(notifyChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19971, new Class[]{SmMessageVo.class, Boolean.TYPE, Boolean.TYPE}, SmMessageVo.class);
        if (result.isSupported) {
            return (SmMessageVo) result.result;
        }
        // Plain pass-through to the DAO. The same object passed in is returned.
        SmMessageDaoMgr.getInstance().saveMessageAndContacts(messageVo, isForceUpdate, notifyChange);
        return messageVo;
    }

    /**
     * 向服务器标记对方的消息为已读
     *
     * @param uid      当前用户Id
     * @param targetId 对方的用户Id
     */
    @Override
    public void markSmMessagesRead(long uid, long targetId) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(targetId)}, this, changeQuickRedirect, false, 19967, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 未登录下不标记消息已读
        if (!UserInfo2.getInstance().isLoggedIn()) {
            return;
        }
        // The caller receives no callback and no result, and the request is only sent while logged
        // in.
        ModelFactory.readedMsgRequest()
                .setMUid(uid)
                .setSUid(targetId)
                .setFromUser(1)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean handle(BaseResponse2 baseResp) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 19979, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleResponse((ReadedMsgResponse) baseResp);
                    }

                    @Override
                    public void onFailure(IException e) {

                    }

                    public boolean handleResponse(ReadedMsgResponse response) {
                        return false;
                    }
                }).send();
    }

    /**
     * 根据消息id更新消息状态
     *
     * @param clientId  消息 clientId
     * @param sendState 消息状态
     */
    @Override
    public void updateSmMessageState(long clientId, int sendState) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), new Integer(sendState)}, this, changeQuickRedirect, false, 19972, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates only the locally stored send status of the row with this clientId.
        SmMessageDaoMgr.getInstance().updateSendStatusByClientId(clientId, sendState);
    }
}
