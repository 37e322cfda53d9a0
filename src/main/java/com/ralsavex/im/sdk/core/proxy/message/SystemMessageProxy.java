/*
 * Serves system messages for a group through one lazily created shared instance. Its superclass
 * has the same simple name in the parent package, so the extends clause spells it out in full.
 * loadSystemMessages sends locally known message ids with a cloud request and stores the entries
 * it keeps through SystemMessageManager. It then answers with a fresh local query, and falls back
 * to local rows when the request fails or returns nothing. syncPassSystemMessages marks the
 * fetched entries as read and only dispatches them, without storing them. markSystemMessagesRead
 * writes the read state locally and then dispatches the ids.
 */
package com.ralsavex.im.sdk.core.proxy.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.CloudMsgResponse;
import com.ralsavex.im.module.packet.PassSysMsgResponse;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.notify.dispater.SystemMessageDispatcher;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.core.proxy.exception.UnloginException;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.im.sdk.utils.ListenerNotifier;
import com.ralsavex.im.sdk.utils.MessageConverter;
import com.ralsavex.im.sdk.utils.StringUtils2;

import app.im.db.contact.SystemMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:    系统消息代理
 */

public class SystemMessageProxy extends com.ralsavex.im.sdk.core.proxy.SystemMessageProxy {
    /**
     * Shared instance created on first use by getInstance. It is volatile so the double-checked
     * locking there publishes a fully constructed object.
     */
    private static volatile SystemMessageProxy instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取指类的单例
     */
    public static SystemMessageProxy getInstance() {
        // When the patch result reports isSupported, its value replaces the lazily created
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19980, new Class[0], SystemMessageProxy.class);
        if (result.isSupported) {
            return (SystemMessageProxy) result.result;
        }
        // The check, lock and check again ensure that concurrent first callers end up with a
        // single instance.
        if (instance == null) {
            synchronized (SystemMessageProxy.class) {
                if (instance == null) {
                    instance = new SystemMessageProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 加载系统消息
     */
    @Override
    public void loadSystemMessages(long groupId, long time, int count, ResultCallback<List<SystemMessageVo>> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), new Long(time), new Integer(count), callback}, this, changeQuickRedirect, false, 19981, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the user is not logged in, no request is sent and the callback fails with an
        // UnloginException.
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(callback, new UnloginException("unlogin error"));
            return;
        }
        // 先从本地获取系统通知消息
        List<Long> msgIdList = SystemMessageManager.getInstance().queryMsgIds(groupId, time, 20);
        // Up to 20 local message ids for the group go along with the request. A non-positive count
        // is replaced by 10 for the server only, while the local queries below receive the raw
        // count. For example, count 0 asks the server for 10 but queries locally with 0.
        RequestFactory.cloudMsgRequest()
                .setContactUid(groupId)
                .setStartTime(time)
                .setMsgCount(count > 0 ? count : 10)
                .setMsgIds(msgIdList)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean handle(BaseResponse2 baseResp) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 19993, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleResponse((CloudMsgResponse) baseResp);
                    }

                    @Override
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19992, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //否则判断本地是否有，如果本地有返回本地
                        List<SystemMessageVo> localList = SystemMessageManager.getInstance().querySysMsgByGroupId(groupId, time, count);
                        // Local rows are preferred over the network error. The IException reaches
                        // the callback only when the local list is null or empty.
                        if (localList != null && !localList.isEmpty()) {
                            ListenerNotifier.notifySuccess(callback, localList);
                        } else {
                            ListenerNotifier.notifyFailure(callback, e);
                        }
                    }

                    public boolean handleResponse(CloudMsgResponse response) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19991, new Class[]{CloudMsgResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A null response gets the same local fallback as onFailure, with a
                        // SocketErrorException -202 reported when there are no local rows.
                        if (response == null) {
                            //否则判断本地是否有，如果本地有返回本地
                            List<SystemMessageVo> localList = SystemMessageManager.getInstance().querySysMsgByGroupId(groupId, time, count);
                            if (localList != null && !localList.isEmpty()) {
                                ListenerNotifier.notifySuccess(callback, localList);
                            } else {
                                ListenerNotifier.notifyFailure(callback, new SocketErrorException("resp is null", -202));
                            }
                            return true;
                        }
                        List<CZZCloudMsgInfo> netList = response.getMsgData();
                        // When the server sends no entries, the local query result is reported as
                        // success even when it is null or empty, unlike the two fallbacks above.
                        if (netList == null || netList.isEmpty()) {
                            // 返回本地最新数据
                            List<SystemMessageVo> localList = SystemMessageManager.getInstance().querySysMsgByGroupId(groupId, time, count);
                            ListenerNotifier.notifySuccess(callback, localList);
                            return true;
                        }
                        List<SystemMessageVo> sysMsgList = new ArrayList<>();
                        // Every entry whose tid is not exactly "zz001" is dropped before saving.
                        // syncPassSystemMessages handles the opposite set.
                        for (CZZCloudMsgInfo cloudMsg : netList) {
                            // Each entry is converted before its tid is checked, because the tid
                            // is read from the converted SystemMessageVo.
                            SystemMessageVo msgVo = MessageConverter.toSystemMessageVo(cloudMsg);
                            // 只保留 tid 为 zz001 的消息
                            if (null != msgVo.getTid() && msgVo.getTid().equals("zz001")) {
                                sysMsgList.add(msgVo);
                            }
                        }
                        if (!sysMsgList.isEmpty()) {
                            // The first kept entry is saved through updateContactWithMsg and the
                            // rest through saveSysMsgList. For example, kept entries [a, b, c]
                            // store b and c in bulk and a with the contact update.
                            SystemMessageVo msgVo = sysMsgList.remove(0);
                            // 将列表中的消息插入到本地数据库
                            SystemMessageManager.getInstance().saveSysMsgList(sysMsgList);
                            // 插入最新消息并更新会话列表
                            SystemMessageManager.getInstance().updateContactWithMsg(msgVo, true);
                        }
                        // The result is re-read from storage with the raw count, so it merges
                        // previously stored rows with what was just saved.
                        List<SystemMessageVo> resultList = SystemMessageManager.getInstance().querySysMsgByGroupId(groupId, time, count);
                        // 返回本地最新数据
                        ListenerNotifier.notifySuccess(callback, resultList);
                        return true;
                    }
                }).send();
    }

    /**
     * 标记系统消息已读
     */
    @Override
    public void markSystemMessagesRead(List<Long> idList) {
        if (PatchProxy.proxy(new Object[]{idList}, this, changeQuickRedirect, false, 19982, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The local read mark is written before the ids are dispatched, so the dispatch follows
        // the stored change.
        SystemMessageManager.getInstance().markReadByMsgIds(idList);
        SystemMessageDispatcher.getInstance().dispatchSystemMessageIds(idList);
    }

    /**
     * 同步服务器上的系统消息并分发
     */
    @Override
    public void syncPassSystemMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks for 20 messages with Long.MAX_VALUE, the largest long, as the start time. Unlike
        // loadSystemMessages, this method does not check the login state first.
        int count = 20;
        RequestFactory.passSysMsgRequest()
                .setMsgCount(count)
                .setStartTime(Long.MAX_VALUE)
                .setListener(new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean handle(BaseResponse2 baseResp) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 19995, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return handleResponse((PassSysMsgResponse) baseResp);
                    }

                    public boolean handleResponse(PassSysMsgResponse response) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19994, new Class[]{PassSysMsgResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A null response is treated as handled, and nothing is logged or
                        // dispatched.
                        if (response == null) {
                            return true;
                        }
                        List<CZZCloudMsgInfo> infoList = response.getMsgData();
                        if (null != infoList && !infoList.isEmpty()) {
                            // The logged count is the full list size, including entries skipped
                            // below. For example, 5 entries with 2 skipped log 5 and dispatch 3.
                            SocketEventLogger.logEvent("zzim", "syncPassSysMsg", "count", "" + infoList.size());
                            for (CZZCloudMsgInfo cloudMsgInfo : infoList) {
                                // Read status 1 is set before the tid check, so every dispatched
                                // update carries it. Nothing in this loop writes to
                                // SystemMessageManager.
                                SystemMessageVo messageVO = MessageConverter.toSystemMessageVo(cloudMsgInfo);
                                // 设置为已读
                                messageVO.setReadStatus(1);
                                // 跳过 tid 为空或为 zz001 的消息
                                if (StringUtils2.isStringEmpty(messageVO.getTid()) || messageVO.getTid().equals("zz001")) {
                                    continue;
                                }
                                // 分发消息
                                SystemMessageDispatcher.getInstance().dispatchSystemMessageUpdate(messageVO);
                            }
                            return true;
                        }
                        // Reached when the list is null or empty, and a count of 0 is logged.
                        SocketEventLogger.logEvent("zzim", "syncPassSysMsg", "count", "0");
                        return true;
                    }

                    @Override
                    public void onFailure(IException e) {

                    }
                }).send();
    }
}
