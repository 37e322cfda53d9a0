/*
 * Re-sends and withdraws chat messages of two kinds: regular messages stored through MessageDaoMgr
 * and reported through MessageNotifier, and SM messages, keyed by mother and son uids, stored
 * through SmMessageDaoMgr and reported through ChatMessageDispatcher. A resend finds the stored
 * message by client id on the calling thread. On a ThreadUtils worker it then sets status 1,
 * rebuilds the XML body and saves the row, and after that the private send method builds a
 * request. That request's ResponseCallback writes the server id, time and final status back to the
 * database and the contact row. A withdrawal sends a request, and on a zero result it deletes rows
 * tied to the trigger message, marks the original as withdrawn and refreshes the contact before
 * reporting to the caller's ResultCallback. Every method and callback first asks PatchProxy.proxy
 * whether to return its result instead of running its own body.
 */
package com.ralsavex.im.sdk.core.proxy.message;

import app.im.db.contact.ContactsManager;
import app.im.db.contact.MessageDaoMgr;
import app.im.db.contact.SmMessageDaoMgr;
import sdk.message.xml.MessageXmlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.module.request.ModelFactory;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.MsgBackwardResponse;
import com.ralsavex.im.module.packet.SendMsgRespPacket;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.module.message.sync.SendMsgResponse;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardResp;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgResp;
import com.ralsavex.im.module.excep.ExceptionFactory;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.notify.dispater.ChatMessageDispatcher;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.core.proxy.UserTypeProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.core.proxy.exception.UnloginException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.ListenerNotifier;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.im.sdk.utils.ThreadUtils;

/**
 * Single shared instance reached through getInstance. Its only fields are static, so each request
 * carries its data in the parameters captured by its anonymous callbacks.
 */
public class MessageProxy2 extends UserTypeProxy {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread reading a
     * non-null value also sees a fully constructed object.
     */
    private static volatile MessageProxy2 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MessageProxy2 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19941, new Class[0], MessageProxy2.class);
        if (result.isSupported) {
            return (MessageProxy2) result.result;
        }
        // The first null check skips the lock once the instance exists. The second check inside
        // the lock stops two threads that both passed the first check from each building an
        // instance.
        if (instance == null) {
            synchronized (MessageProxy2.class) {
                if (instance == null) {
                    instance = new MessageProxy2();
                }
            }
        }
        return instance;
    }

    @Override
    public void resendMessage(long clientId, EZZUserType userType) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), userType}, this, changeQuickRedirect, false, 19942, new Class[]{Long.TYPE, EZZUserType.class}, Void.TYPE).isSupported) {
            return;
        }
        // When not logged in, a placeholder holding only clientId is reported, so listeners can
        // match the failure by client id. The database is neither read nor written.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            MessageVo message = new MessageVo();
            message.setClientId(clientId);
            MessageNotifier.getInstance().notifyMessageSendFailed(message, new UnloginException("unlogin error"));
            return;
        }
        // The lookup runs on the caller's thread. A missing row is reported with code -202, the
        // same code used later when the send response is null.
        final MessageVo message = MessageDaoMgr.getInstance().queryByClientId(clientId);
        if (message == null) {
            MessageVo bunMessage = new MessageVo();
            bunMessage.setClientId(clientId);
            MessageNotifier.getInstance().notifyMessageSendFailed(bunMessage, new SocketErrorException("message(" + clientId + ") is not exist", -202));
            return;
        }
        // The database writes and the send run on a ThreadUtils worker. message is final, and
        // userType is never reassigned, so the anonymous Runnable can capture both.
        ThreadUtils.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override 
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // sufRunMethod is also called on this early return, so every preRunMethod call is
                // matched by a sufRunMethod call.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19950, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Order matters here: sendMessage sends getOriginalContent, so the XML must be
                // rebuilt and stored before the call. The row is saved with status 1 before any
                // listener hears about it.
                message.setIsReceived(Boolean.FALSE);
                message.setSendStatus(1);
                message.setOriginalContent(MessageXmlBuilder.buildXml(message));
                MessageDaoMgr.getInstance().insertOrReplace2(message);

                // Listeners receive the just-saved message through notifyMessageDeleted before the
                // network request starts.
                MessageNotifier.getInstance().notifyMessageDeleted(message);

                sendMessage(message, userType);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void backwardMessage(long uid, long clientId, long triggerMsgId, long time, final ResultCallback<MsgBackwardResponse> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(clientId), new Long(triggerMsgId), new Long(time), callback}, this, changeQuickRedirect, false, 19944, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestFactory.backwardRequest()
                .setFromUid(UserInfo2.getInstance().getUid())
                .setToUid(uid)
                .setMsgId(triggerMsgId)
                .setTime(time)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    public boolean handle(BaseResponse2 baseResponse2) {
                        // The cast assumes the request layer hands back a MsgBackwardResponse. A
                        // null response passes the cast and reaches the null branch of
                        // handleResponse.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse2}, this, changeQuickRedirect, false, 19954, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleResponse((MsgBackwardResponse) baseResponse2);
                    }

                    public boolean handleResponse(MsgBackwardResponse packet) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 19952, new Class[]{MsgBackwardResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Local data changes only when the result is 0 and the original row is
                        // still stored. Otherwise the database is left as it was and only the
                        // callback runs.
                        if (packet != null && packet.getResult() == 0) {
                            MessageVo oldMessage = MessageDaoMgr.getInstance().queryByClientId(clientId);
                            if (oldMessage != null) {
                                // The steps run in this order: rows tied to triggerMsgId are
                                // deleted, the original is marked as withdrawn for uid, listeners
                                // get oldMessage, and then oldMessage becomes the contact's latest
                                // message through a merge.
                                MessageDaoMgr.getInstance().deleteByTriggerMsgId(triggerMsgId);

                                //标记原消息已被撤回
                                MessageDaoMgr.getInstance().setBackwardByClientId(clientId, uid);

                                MessageNotifier.getInstance().notifyMessageUpdated(uid, clientId, oldMessage);
                                ContactsVo contacts = ContactsManager.getInstance().queryContactsByUid(uid);
                                if (contacts != null) {
                                    contacts.setLatestMessage(oldMessage);
                                    ContactsManager.getInstance().mergeAndSaveContacts(contacts, true);
                                }
                            }
                        }

                        // Any non-null packet is reported as success, even one with a nonzero
                        // result, so callers must check the result themselves. A null packet is
                        // reported as failure with code -5.
                        if (callback != null) {
                            if (packet != null) {
                                ListenerNotifier.notifySuccess(callback, packet);
                            } else {
                                ListenerNotifier.notifyFailure(callback, ExceptionFactory.createException("BackwardMessageRespVo is null",
                                        -5, "zzmsg", "backward", "BackwardMessageRespVo is null"));
                            }
                        }
                        // Every path returns true once it has finished handling the response.
                        return true;
                    }

                    @Override 
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19953, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Transport failures go straight to the caller, and no local row is
                        // changed.
                        ListenerNotifier.notifyFailure(callback, e);
                    }
                })
                .send();
    }

    @Override
    public void backwardSmMessage(long motherUid, long sonUid, long clientId, long triggerMsgId, long timestamp, final ResultCallback<BackwardMsgResponse> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(motherUid), new Long(sonUid), new Long(clientId), new Long(triggerMsgId), new Long(timestamp), callback}, this, changeQuickRedirect, false, 19945, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ModelFactory.backwardMsgRequest()
                .setFromUser(1)
                .setMUid(motherUid)
                .setSUid(sonUid)
                .setClientMsgId(clientId)
                .setMsgTime(timestamp)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    public boolean handle(BaseResponse2 baseResponse2) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse2}, this, changeQuickRedirect, false, 19957, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A null response passes the cast and reaches the null check in
                        // handleResponse.
                        return handleResponse((BackwardMsgResponse) baseResponse2);
                    }

                    public boolean handleResponse(BackwardMsgResponse packet) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 19955, new Class[]{BackwardMsgResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // The packet and its protobuf data must both be present, and the result
                        // field, converted through NumberUtils.toInt, must be 0, before any local
                        // change is made.
                        if (packet != null && packet.getData() != null) {
                            if (NumberUtils.toInt(((CZZMsgBackwardResp) packet.getData()).result) == 0) {
                                SmMessageVo oldMessage = SmMessageDaoMgr.getInstance().queryByClientId(clientId);
                                if (oldMessage != null) {
                                    // The delete is scoped by both trigger id and client id, and
                                    // it runs before the original is marked as withdrawn for
                                    // motherUid.
                                    SmMessageDaoMgr.getInstance().deleteByTriggerIds(triggerMsgId, clientId);

                                    //标记原消息已被撤回
                                    SmMessageDaoMgr.getInstance().setBackward(clientId, motherUid);

                                    ChatMessageDispatcher.getInstance().dispatchMessageUpdate(oldMessage);

                                    // The contact is found by motherUid together with type 3. If
                                    // it exists, it takes oldMessage as its latest SM message and
                                    // is merged back.
                                    ContactsVo contacts = ContactsManager.getInstance().queryContactsByUidAndType(motherUid, 3);
                                    if (contacts != null) {
                                        contacts.setLatestSmMessage(oldMessage);
                                        ContactsManager.getInstance().mergeAndSaveContacts(contacts, true);
                                    }
                                }
                            }
                        }

                        // As in backwardMessage, a non-null packet is reported as success whatever
                        // its result, and a null packet fails with code -5.
                        if (callback != null) {
                            if (packet != null) {
                                ListenerNotifier.notifySuccess(callback, packet);
                            } else {
                                ListenerNotifier.notifyFailure(callback, ExceptionFactory.createException("BackwardMessageRespVo is null",
                                        -5, "zzmsg", "backward", "BackwardMessageRespVo is null"));
                            }
                        }
                        return true;
                    }

                    @Override 
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19956, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ListenerNotifier.notifyFailure(callback, e);
                    }
                })
                .send();
    }

    /**
     * This is called only from the resend worker, after the row holds status 1 and fresh XML. The
     * request carries the stored client id, target uid, time and body, with message type 1.
     */
    private void sendMessage(final MessageVo message, EZZUserType userType) {
        if (PatchProxy.proxy(new Object[]{message, userType}, this, changeQuickRedirect, false, 19946, new Class[]{MessageVo.class, EZZUserType.class}, Void.TYPE).isSupported) {
            return;
        }
        // setFromUid carries the logged-in user's uid.
        RequestFactory.sendMsgRequest()
                .setClientMsgId(NumberUtils.toLong(message.getClientId()))
                .setUserType(userType)
                .setToUid(NumberUtils.toLong(message.getTargetUid()))
                .setFromUid(UserInfo2.getInstance().getUid())
                .setMsgType(1)
                .setTime(NumberUtils.toLong(message.getTime()))
                .setMsgData(message.getOriginalContent())
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    public boolean handle(BaseResponse2 baseResponse2) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse2}, this, changeQuickRedirect, false, 19960, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // The cast expects a SendMsgRespPacket. A null response falls through to
                        // the null branch of handleResponse.
                        return handleResponse((SendMsgRespPacket) baseResponse2);
                    }

                    public boolean handleResponse(SendMsgRespPacket packet) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 19958, new Class[]{SendMsgRespPacket.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // On a null packet no server fields are copied. Status 2 is persisted and
                        // listeners get a -202 error, the same status written by onFailure.
                        if (packet == null) {
                            MessageDaoMgr.getInstance().updateSendStatus(message, 2);
                            MessageNotifier.getInstance().notifyMessageSendFailed(message,
                                    new SocketErrorException("send message resp is null", -202));
                            return true;
                        }

                        // The server time, response message and server id are set before the
                        // status, so the single insertOrReplace2 call saves all of them together.
                        message.setTime(packet.getMsgTimestamp());
                        message.setRiskTipJson(packet.getRespMessage());
                        message.setServerId(packet.getMsgId());
                        // uiCode 1 -> status 7, uiCode 2 -> status 2, otherwise -> status 4
                        int sendStatus = 2;
                        // Example: uiCode 0 fails the first test, and since 0 is not 2 the status
                        // becomes 4. A uiCode of 2 fails both tests and keeps 2.
                        if (packet.getUiCode() == 1) {
                            sendStatus = 7;
                        } else if (packet.getUiCode() != 2) {
                            sendStatus = 4;
                        }
                        message.setSendStatus(sendStatus);
                        MessageDaoMgr.getInstance().insertOrReplace2(message);

                        ContactsVo contacts = ContactsManager.getInstance().queryContactsByUid(message.getTargetUid());
                        // longValue is compared because == on two Long objects would compare
                        // references. If the contact's latest message is this one, only the
                        // contact time moves to the server timestamp. Otherwise
                        // saveMessage(message, true, true) takes over.
                        if (contacts != null && contacts.getMessageId() != null && message.getClientId() != null
                                && contacts.getMessageId().longValue() == message.getClientId().longValue()) {
                            contacts.setTime(packet.getMsgTimestamp());
                            ContactsManager.getInstance().replaceContacts(contacts, true);
                        } else {
                            MessageDaoMgr.getInstance().saveMessage(message, true, true);
                        }

                        // Listeners are told the message was sent only after both the message row
                        // and the contact have been written.
                        MessageNotifier.getInstance().notifyMessageSent(message);
                        return true;
                    }

                    @Override 
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19959, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any transport failure leaves the message stored with status 2 and passes
                        // the library's exception to listeners unchanged.
                        MessageDaoMgr.getInstance().updateSendStatus(message, 2);
                        MessageNotifier.getInstance().notifyMessageSendFailed(message, e);
                    }
                })
                .send();
    }

    /**
     * The SM counterpart of resendMessage. It re-sends the SmMessageVo stored under clientId and
     * reports errors through ChatMessageDispatcher.dispatchMessageError.
     */
    @Override 
    public void resendSmMessage(long clientId, EZZUserType userType) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), userType}, this, changeQuickRedirect, false, 19943, new Class[]{Long.TYPE, EZZUserType.class}, Void.TYPE).isSupported) {
            return;
        }
        // When not logged in, a placeholder holding only clientId is dispatched as the error, and
        // nothing is read from storage.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            SmMessageVo message = new SmMessageVo();
            message.setClientId(clientId);
            ChatMessageDispatcher.getInstance().dispatchMessageError(message, new UnloginException("unlogin error"));
            return;
        }
        // The row is looked up on the caller's thread. A missing row is reported with code -202
        // and nothing is scheduled.
        final SmMessageVo message = SmMessageDaoMgr.getInstance().queryByClientId(clientId);
        if (message == null) {
            SmMessageVo bunMessage = new SmMessageVo();
            bunMessage.setClientId(clientId);
            ChatMessageDispatcher.getInstance().dispatchMessageError(bunMessage, new SocketErrorException(
                    "message(" + clientId + ") is not exist", -202));
            return;
        }
        // As in resendMessage, the row is saved with status 1 and an update is dispatched before
        // sendSmMessage runs on the pool thread.
        ThreadUtils.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override 
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // sufRunMethod is also called on this early return, so every preRunMethod call is
                // matched by a sufRunMethod call.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19951, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                message.setReceived(Boolean.FALSE);
                message.setSendStatus(1);
                // The body is rebuilt from message.generate() and stored in data, which
                // sendSmMessage reads as the request payload, so this must happen before the send.
                message.setData(MessageXmlBuilder.buildXml(message.generate()));
                SmMessageDaoMgr.getInstance().insertOrReplace(message);

                ChatMessageDispatcher.getInstance().dispatchMessageUpdate(message);

                sendSmMessage(message);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * This is called only from the resend worker. The request carries the client id, mother and
     * son uids, body, timestamp and lob from the stored row, with from-user value 1 and message
     * type 1.
     */
    private void sendSmMessage(final SmMessageVo message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19947, new Class[]{SmMessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ModelFactory.sendMsgRequest()
                .setClientMsgId(NumberUtils.toLong(message.getClientId()))
                .setFromUser(1)
                .setMUid(NumberUtils.toLong(message.getMotherUid()))
                .setSUid(NumberUtils.toLong(message.getSonUid()))
                .setMsgData(message.getData())
                .setMsgTime(NumberUtils.toLong(message.getTimestamp()))
                .setMsgType(1)
                .setLob(NumberUtils.toInt(message.getLob()))
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    public boolean handle(BaseResponse2 baseResponse2) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse2}, this, changeQuickRedirect, false, 19963, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleResponse((SendMsgResponse) baseResponse2);
                    }

                    public boolean handleResponse(SendMsgResponse packet) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 19961, new Class[]{SendMsgResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A missing packet and a packet without data are both handled as failure:
                        // status 2 is persisted and a -202 error is dispatched.
                        if (packet == null || packet.getData() == null) {
                            SmMessageDaoMgr.getInstance().updateSendStatus(message, 2);
                            ChatMessageDispatcher.getInstance().dispatchMessageError(message,
                                    new SocketErrorException("send message resp is null", -202));
                            return true;
                        }

                        CSMSendMsgResp respBean = packet.getData();
                        // The server time, response message and id come from the protobuf data.
                        // Any response that reaches this point gets status 4, unlike the uiCode
                        // mapping on the regular path, and dataPrepare is cleared before the
                        // single save.
                        message.setTimestamp(NumberUtils.toLong(respBean.msg_time));
                        message.setRiskTipJson(respBean.resp_message);
                        message.setServerId(NumberUtils.toLong(respBean.msg_id));
                        message.setSendStatus(4);
                        message.setDataPrepare(null);
                        SmMessageDaoMgr.getInstance().insertOrReplace(message);

                        ContactsVo contacts = ContactsManager.getInstance().queryContactsByUidAndType(message.getMotherUid(), 3);
                        // equals compares the boxed client ids by value. On a match, only the
                        // contact time is updated. Otherwise saveMessageAndContacts writes both
                        // the message and the contact.
                        if (contacts != null && contacts.getSmMsgClientId() != null && message.getClientId() != null
                                && contacts.getSmMsgClientId().equals(message.getClientId())) {
                            contacts.setTime(message.getTimestamp());
                            ContactsManager.getInstance().replaceContacts(contacts, true);
                        } else {
                            SmMessageDaoMgr.getInstance().saveMessageAndContacts(message, true, true);
                        }

                        // The final status is dispatched only after the message and contact writes
                        // are done.
                        ChatMessageDispatcher.getInstance().dispatchMessageStatus(message);
                        return true;
                    }

                    @Override 
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19962, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A transport failure persists status 2 and dispatches the exception
                        // unchanged as a message error.
                        SmMessageDaoMgr.getInstance().updateSendStatus(message, 2);
                        ChatMessageDispatcher.getInstance().dispatchMessageError(message, e);
                    }
                })
                .send();
    }
}
