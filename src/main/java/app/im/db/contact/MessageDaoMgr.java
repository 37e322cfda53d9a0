package app.im.db.contact;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.util.ServiceLocator;
import app.chat.api.ChatApi;
import im.sysmsg.parse.MessageSender;
import app.im.db.DatabaseManager;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.StatusDispatcher;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 消息管理类
 */
public class MessageDaoMgr {
    private static MessageDaoMgr instance;

    private boolean needMigration = false;

    private MessageDaoMgr() {
    }

    public static MessageDaoMgr getInstance() {
        if (instance == null) {
            synchronized (MessageDaoMgr.class) {
                if (instance == null) {
                    instance = new MessageDaoMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Every public method returns early with its default value when the message DAO is not yet
     * available.
     */
    private boolean isDbReady() {
        return DatabaseManager.getInstance().getMessageDao() != null;
    }

    /**
     * 保存消息
     *
     * @param createContact 如果是true则如果联系人不存在则创建联系人
     * @param needNotify    需要通知
     */
    public void saveMessage(MessageVo msg, boolean createContact, boolean needNotify) {
        if (!isDbReady()) {
            return;
        }

        if (msg == null) {
            return;
        }
        // Contacts are looked up by targetUid, so such a message is dropped. Only the caller's
        // stack is reported, to find where it came from.
        if (msg.getTargetUid() == null) {
            // 没有targetUid时只上报调用栈
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] sts = new Throwable().getStackTrace();
            for (StackTraceElement st : sts) {
                sb.append(st.toString()).append("\n");
            }
            SocketEventLogger.logEvent("imdb", "saveMessage", "stacktrace", sb.toString());
            return;
        }
        ContactsVo contact = ContactsManager.getInstance().queryContactsByUid(msg.getTargetUid());

        // Types of 1000 and above are stored but never become the contact's time or latest
        // message. getLatestMessageByUid excludes them the same way. They only carry the infoId
        // and coterieId onto an existing contact, and only when infoId parses to a value above 0.
        if (msg.getType() != null && msg.getType() >= 1000) {
            // 不更新联系人时间，只在infoId有效时更新联系人的infoId
            if (getInstance().insertOrReplace2(msg)) {
                if (contact != null) {
                    if (ServiceLocator.getParseUtil().parseLong(msg.getInfoId(), 0L) > 0) {
                        contact.setInfoId(msg.getInfoId());
                        contact.setCoterieId(msg.getCoterieId());
                        ContactsManager.getInstance().replaceContacts(contact, needNotify);
                    }
                }
            }
            return;
        }

        boolean newContact = false;
        if (contact != null) {
            // A newer message replaces the contact's latest message. So does an equal time with
            // the same clientId, because that is the same message being saved again (for example,
            // after a send-status change). Any other message is older and leaves the contact's
            // time and preview as they were.
            if (contact.getTime() < msg.getTime()
                    || (contact.getTime().equals(msg.getTime()) && contact.getLatestMessage() != null && NumberUtils.toLong(contact.getLatestMessage().getClientId()) == NumberUtils.toLong(msg.getClientId()))) {
                // 时间新
                contact.setTime(msg.getTime());
                contact.setLatestMessage(msg);
                // 当消息为infoId的信息时，设置一下InfoId
                if (ServiceLocator.getParseUtil().parseLong(msg.getInfoId(), 0L) > 0) {
                    contact.setInfoId(msg.getInfoId());
                }
                contact.setCoterieId(msg.getCoterieId());
                needNotify = true;
            } else {
                // An older message does not trigger a contact notification here. The unread branch
                // below can still set it back to true.
                needNotify = false;
            }

        } else if (createContact) {
            // 不存在联系人，创建联系人
            newContact = true;
            contact = new ContactsVo();
            contact.setUid(msg.getTargetUid());
            contact.setType(1);
            contact.setTime(msg.getTime());
            contact.setLatestMessage(msg);
            contact.setInfoId(msg.getInfoId());
            contact.setCoterieId(msg.getCoterieId());
        }

        // 增加未读消息数
        if (contact != null && msg.getReadStatus() != null && msg.getReadStatus() == 1) {
            // A new contact is not stored yet, so its count is set on the row about to be inserted.
            if (newContact) {
                contact.setUnreadCount(1);
            } else {
                ChatApi.getCoreProxy().setUnreadCount(msg.getTargetUid(), ChatApi.getCoreProxy().getUnreadCount(msg.getTargetUid()) + 1);
            }
            if (msg.getTime() != null)
                // 更新收到的最新消息时间戳
                ChatApi.getCoreProxy().setLatestReceiveTime(msg.getTargetUid(), msg.getTime());
            needNotify = true;
            StatusDispatcher.getInstance().dispatchRefresh();
        }
        Logger.d("messageDaoMgr saveMessage");
        // The contact is written only after the message row is stored. When there is no contact
        // and createContact is false, only the message is saved.
        if (getInstance().insertOrReplace2(msg) && contact != null) {
            Logger.traceFormat("messageDaoMgr saveContacts:%b", needNotify);
            if (newContact) {
                ContactsManager.getInstance().insertContacts(contact, needNotify);
            } else {
                ContactsManager.getInstance().replaceContacts(contact, needNotify);
            }
        }
    }

    /**
     * 设置消息已读
     *
     * @param targetUid 发送方
     * @param maxTime   消息最大时间
     */
    public void setReadByUid(long targetUid, long maxTime) {
        if (!isDbReady()) {
            return;
        }

        try {
            // Only rows with status 4 and a time up to and including maxTime move to status 5.
            List<MessageVo> msgList = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).where(MessageVoDao.Properties.SendStatus.eq(4)).where(MessageVoDao.Properties.Time.le(maxTime)).list();
            if (msgList != null && !msgList.isEmpty()) {
                for (MessageVo msg : msgList) {
                    msg.setSendStatus(5);
                }
                insertOrReplaceList(msgList);
            }
        } catch (Exception e) {
            Logger.w("message setReadByUid error", e);
            SocketEventLogger.logEvent("imdb", "setMsgReadByUid", "error", e.toString());
        }
    }

    /**
     * 删除targetUid的消息
     */
    public void deleteByUid(long targetUid) {
        if (!isDbReady()) {
            return;
        }

        try {
            // Entities already loaded stay in the session's identity scope after the delete.
            // Errors are logged, not thrown.
            DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Logger.w("message deleteMessageByUid error", e);
            SocketEventLogger.logEvent("imdb", "delMsgByUid", "error", e.toString());
        }
    }

    public void deleteByClientId(long clientId) {
        if (!isDbReady()) {
            return;
        }

        // There is no try block here, so database errors reach the caller. The same holds for
        // deleteByTriggerMsgId and setBackwardByClientId.
        DatabaseManager.getInstance().getMessageDao().queryBuilder()
                .where(MessageVoDao.Properties.ClientId.eq(clientId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByTriggerMsgId(long triggerMsgId) {
        if (!isDbReady()) {
            return;
        }

        DatabaseManager.getInstance().getMessageDao().queryBuilder()
                .where(MessageVoDao.Properties.TriggerMsgId.eq(triggerMsgId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void updateSendStatus(MessageVo msg, int sendStatus) {
        if (!isDbReady()) {
            return;
        }

        try {
            msg.setSendStatus(sendStatus);
            // This goes through saveMessage with createContact false, so listeners are notified
            // and a contact whose latest message is this one gets refreshed. A null msg ends in
            // the catch block and is only logged.
            saveMessage(msg, false, true);
        } catch (Exception e) {
            Logger.w("message updateMessageSendStatus error", e);
            SocketEventLogger.logEvent("imdb", "updateMsgSendStatus", "error", e.toString());
        }
    }

    public void updateSendStatusByClientId(long clientId, int sendStatus) {
        if (!isDbReady()) {
            return;
        }

        MessageVo msg = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.ClientId.eq(clientId)).limit(1).unique();
        updateSendStatus(msg, sendStatus);
    }

    /**
     * 获取最后一条消息的消息时间
     */
    public long getLatestMessageTime() {
        if (!isDbReady()) {
            return 0;
        }

        try {
            // The newest time across all users, counting only messages with a serverId above 0 and
            // a type of 100 or below. Returns 0 when there is none or the query fails.
            List<MessageVo> msgList = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.ServerId.gt(0)).where(MessageVoDao.Properties.Type.le(100)).orderDesc(MessageVoDao.Properties.Time).limit(1).list();
            if (msgList != null && !msgList.isEmpty()) {
                return msgList.get(0).getTime();
            }
        } catch (Exception e) {
            Logger.w("message getLatestMessageTime error", e);
            SocketEventLogger.logEvent("imdb", "getLatestMessageTime", "error", e.toString());
        }
        return 0;
    }

    /**
     * 获取最后一条消息的服务器ID
     */
    public long getLatestServerId(long targetUid) {
        if (!isDbReady()) {
            return 0;
        }

        try {
            // The highest serverId with this user, with the same filters as getLatestMessageTime.
            // Returns 0 when there is none.
            List<MessageVo> msgList = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).where(MessageVoDao.Properties.ServerId.gt(0)).where(MessageVoDao.Properties.Type.le(100)).orderDesc(MessageVoDao.Properties.ServerId).limit(1).list();
            if (msgList != null && !msgList.isEmpty()) {
                return msgList.get(0).getServerId();
            }
        } catch (Exception e) {
            Logger.w("message getLatestServerId error", e);
            SocketEventLogger.logEvent("imdb", "getLatestMsgServerId", "error", e.toString());
        }
        return 0;
    }

    /**
     * 返回与某个用户的消息列表
     */
    public List<MessageVo> queryMessagesByUid(long targetUid, long beforeTime, int size) {
        if (!isDbReady()) {
            return null;
        }

        try {
            QueryBuilder<MessageVo> qb = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            qb.where(MessageVoDao.Properties.TargetUid.eq(targetUid));
            // A beforeTime of 0 or less means no upper bound. A size of 0 or less falls back to
            // 20.
            if (beforeTime > 0) {
                qb.where(MessageVoDao.Properties.Time.lt(beforeTime));
            }
            // Sorting newest first selects the latest page before beforeTime. The list is then
            // reversed so it is returned oldest first. Returns null when the query fails.
            qb.orderDesc(MessageVoDao.Properties.Time);
            qb.limit(size > 0 ? size : 20);
            List<MessageVo> list = qb.list();
            if (list != null && !list.isEmpty()) {
                // 消息列表按时间正序返回
                Collections.reverse(list);
            }
            return list;
        } catch (Exception e) {
            Logger.w("message queryMessageByUid error", e);
            SocketEventLogger.logEvent("imdb", "queryMsgByUid", "error", e.toString());
        }
        return null;
    }

    /**
     * 查询指定类型的最近消息
     */
    public List<MessageVo> queryRecentMessagesByType(long uid, int type, int size) {
        if (!isDbReady()) {
            return null;
        }

        try {
            QueryBuilder<MessageVo> qb = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            qb.where(MessageVoDao.Properties.TargetUid.eq(uid));
            qb.where(MessageVoDao.Properties.Type.eq(type));
            // Newest first, with at most size rows, or 20 when size is 0 or less.
            qb.orderDesc(MessageVoDao.Properties.Time);
            qb.limit(size <= 0 ? 20 : size);
            return qb.list();
        } catch (Exception e) {
            Logger.w("message queryRecentMsgByType error", e);
            SocketEventLogger.logEvent("imdb", "queryRecentMsgByType", "error", e.toString());
        }
        return null;
    }

    public List<MessageVo> queryEarliestMessagesByType(long uid, int type, int size) {
        if (!isDbReady()) {
            return null;
        }

        try {
            QueryBuilder<MessageVo> qb = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            qb.where(MessageVoDao.Properties.TargetUid.eq(uid));
            qb.where(MessageVoDao.Properties.Type.eq(type));
            // Ascending order with a limit selects the earliest messages of this type, not the
            // most recent ones reversed.
            qb.orderAsc(MessageVoDao.Properties.Time);
            qb.limit(size <= 0 ? 20 : size);
            return qb.list();
        } catch (Exception e) {
            Logger.w("message queryRecentMsgByTypeAsc error", e);
            SocketEventLogger.logEvent("imdb", "queryRecentMsgByTypeAsc", "error", e.toString());
        }
        return null;
    }

    /**
     * 返回与指定用户的消息的服务器ID列表，查询失败或结果为空时返回null
     */
    public List<Long> queryServerIdList(long targetUid, long originTime, int size) {
        if (!isDbReady()) {
            return null;
        }

        try {
            // 秒级时间转为毫秒
            if (originTime < 10000000000L) {
                // Times below ten billion are taken as seconds and turned into milliseconds at the
                // end of that second, so the le() bound below still covers every message sent in
                // it. For example, 1600000000 becomes 1600000000999.
                originTime = originTime * 1000 + 999;
            }
            QueryBuilder<MessageVo> qb = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            qb.where(MessageVoDao.Properties.TargetUid.eq(targetUid));
            qb.where(MessageVoDao.Properties.ServerId.gt(0));
            if (originTime > 0) {
                qb.where(MessageVoDao.Properties.Time.le(originTime));
            }
            qb.orderDesc(MessageVoDao.Properties.Time);
            qb.limit(size > 0 ? size : 20);

            List<MessageVo> list = qb.list();
            if (list != null && !list.isEmpty()) {
                List<Long> serverIdList = new ArrayList<>();
                for (MessageVo msg : list) {
                    // Rows with a null serverId are skipped, so the result can be shorter than
                    // size.
                    if (msg.getServerId() != null) {
                        serverIdList.add(msg.getServerId());
                    }
                }
                return serverIdList;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.w("message queryServerId error", e);
            SocketEventLogger.logEvent("imdb", "queryMsgServerIdList", "error", e.toString());
        }
        return null;
    }

    /**
     * 查询与某个用户的最后一条消息
     */
    public MessageVo getLatestMessageByUid(long uid) {
        if (!isDbReady()) {
            return null;
        }

        try {
            List<MessageVo> list = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(uid)).where(MessageVoDao.Properties.Type.lt(1000)).orderDesc(MessageVoDao.Properties.Time).limit(1).list();
            return (list != null && !list.isEmpty()) ? list.get(0) : null;
        } catch (Exception e) {
            Logger.w("message getContactsLatestMessage error", e);
            SocketEventLogger.logEvent("imdb", "getLatestMsg", "error", e.toString());
        }
        return null;
    }

    public boolean hasSendMessagesWithUser(long targetUid) {
        if (!isDbReady()) {
            return false;
        }

        long count;
        try {
            // Counts received messages with a type between 1 and 100 inclusive. Any Throwable is
            // treated as no messages.
            count = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).where(MessageVoDao.Properties.Type.between(1, 100)).where(MessageVoDao.Properties.IsReceived.eq(true)).limit(1000).count();
        } catch (Throwable e) {
            Logger.w("hasSendMessagesWithUser", e);
            count = 0;
        }
        return count > 0;
    }

    public boolean isMsgExist(long clientId) {
        if (!isDbReady()) {
            return false;
        }

        try {
            QueryBuilder<MessageVo> msgVoQueryBuilder = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.ClientId.eq(clientId));
            long count = msgVoQueryBuilder.count();
            return count > 0;
        } catch (Exception e) {
            Logger.w("message isExist error", e);
            SocketEventLogger.logEvent("imdb", "isMsgExist", "error", e.toString());
        }
        return false;
    }

    public MessageVo queryByClientId(long clientId) {
        if (!isDbReady()) {
            return null;
        }

        try {
            // load() takes the primary key, so clientId is the key of a message row.
            // insertOrReplace therefore overwrites any stored message with the same clientId.
            return DatabaseManager.getInstance().getMessageDao().load(clientId);
        } catch (Exception e) {
            Logger.w("message queryByClientId error", e);
            SocketEventLogger.logEvent("imdb", "queryMsgByClientId", "error", e.toString());
        }
        return null;
    }

    public boolean isMsgExistByType(long targetUid, int type) {
        if (!isDbReady()) {
            return false;
        }

        try {
            QueryBuilder<MessageVo> msgVoQueryBuilder = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).where(MessageVoDao.Properties.Type.eq(type));
            long count = msgVoQueryBuilder.count();
            return count > 0;
        } catch (Exception e) {
            Logger.w("message isExistByType error", e);
            SocketEventLogger.logEvent("imdb", "isMsgExistByType", "error", e.toString());
        }
        return false;
    }

    /**
     * 保存消息
     */
    public boolean insertOrReplace2(MessageVo msg) {
        if (!isDbReady()) {
            return false;
        }

        try {
            // Listeners are notified only after the write succeeds. If the notification throws,
            // the row stays written but false is returned.
            DatabaseManager.getInstance().getMessageDao().insertOrReplace(msg);
            List<MessageVo> msgList = new ArrayList<>();
            msgList.add(msg);
            MessageNotifier.getInstance().notifyMessagesReceived(msgList);
            return true;
        } catch (Exception e) {
            Logger.w("insert or replace message error", e);
            SocketEventLogger.logEvent("imdb", "insertOrReplaceMsg", "error", e.toString());
            return false;
        }
    }

    /**
     * 保存消息列表
     */
    public boolean insertOrReplaceList(List<MessageVo> msgList) {
        // A null or empty list returns false without touching the database.
        if (msgList == null || msgList.isEmpty()) {
            return false;
        }

        if (!isDbReady()) {
            return false;
        }

        try {
            // The whole list is written in one transaction, so either all rows are stored or none
            // are.
            DatabaseManager.getInstance().getMessageDao().insertOrReplaceInTx(msgList);
            MessageNotifier.getInstance().notifyMessagesReceived(msgList);
            return true;
        } catch (Exception e) {
            Logger.w("insert or replace message error", e);
            SocketEventLogger.logEvent("imdb", "insertOrReplaceMsgList", "error", e.toString());
            return false;
        }
    }

    /**
     * 把发送状态为1或6的消息重置为状态2
     */
    public void resetSendStatus() {
        if (!isDbReady()) {
            return;
        }

        try {
            List<MessageVo> msgList = DatabaseManager.getInstance().getMessageDao().queryBuilder().whereOr(MessageVoDao.Properties.SendStatus.eq(1),
                    MessageVoDao.Properties.SendStatus.eq(6)).list();
            if (msgList != null && !msgList.isEmpty()) {
                LongSparseArray<MessageVo> uniqueMap = new LongSparseArray<>();
                List<MessageVo> deleteMapList = new ArrayList<>();
                // For each clientId, the copy with the latest time goes through updateSendStatus,
                // which refreshes the contact and notifies. All other copies are only written back
                // with status 2. When times are equal, the first copy seen is kept.
                for (MessageVo vo : msgList) {
                    // 过滤掉时间较早的重复消息
                    vo.setSendStatus(2);
                    MessageVo exist = uniqueMap.get(NumberUtils.toLong(vo.getClientId()));
                    if (exist == null) {
                        uniqueMap.put(vo.getClientId(), vo);
                    } else {
                        if (NumberUtils.toLong(exist.getTime()) < NumberUtils.toLong(vo.getTime())) {
                            uniqueMap.put(vo.getClientId(), vo);
                        } else {
                            deleteMapList.add(vo);
                        }
                    }
                }

                for (int i = 0; i < uniqueMap.size(); i++) {
                    updateSendStatus(uniqueMap.valueAt(i), 2);
                }

                insertOrReplaceList(deleteMapList);

            }
        } catch (Exception e) {
            Logger.w("message resetSendStatus error", e);
            SocketEventLogger.logEvent("imdb", "resetMsgSendStatus", "error", e.toString());
        }
    }

    /**
     * 把后台消息列表中本地已经存在的过滤掉
     */
    public void filterCloudMessages(@NonNull List<MessageVo> cloudMsgList) {
        Logger.logFormat("filterCloudMessageByClientMsgId beforeSize=%s", cloudMsgList.size());

        List<Long> clientMsgIdList = new ArrayList<>();
        for (MessageVo msg : cloudMsgList) {
            if (msg == null || msg.getClientId() == null) {
                continue;
            }

            clientMsgIdList.add(msg.getClientId());
        }

        List<MessageVo> dbMsgList = getInstance().queryMessagesByClientIds(clientMsgIdList);
        if (dbMsgList != null) {
            // Cloud messages whose clientId already exists locally with a serverId are removed
            // from the caller's list in place. Local rows without a serverId do not filter
            // anything. If there are no clientIds or the query fails, the list is left unchanged.
            Iterator<MessageVo> it = cloudMsgList.iterator();
            while (it.hasNext()) {
                MessageVo cloudMsg = it.next();
                if (cloudMsg == null || cloudMsg.getClientId() == null) {
                    continue;
                }

                for (MessageVo dbMsg : dbMsgList) {
                    if (dbMsg == null || dbMsg.getServerId() == null) {
                        continue;
                    }

                    if (cloudMsg.getClientId().equals(dbMsg.getClientId())) {
                        it.remove();
                        // 本地已经存在并且已有serverId的消息，从服务端返回的消息中过滤掉
                        Logger.logFormat("filterCloudMessageByClientMsgId deleteServerMsgByClientId=%s content=%s", cloudMsg.getClientId(), cloudMsg.getOriginalContent());
                    }
                }
            }
        }

        Logger.logFormat("filterCloudMessageByClientMsgId afterSize=%s", cloudMsgList.size());
    }

    /**
     * 通过clientID列表查询消息列表
     */
    @Nullable
    public List<MessageVo> queryMessagesByClientIds(List<Long> clientMsgIdList) {
        if (clientMsgIdList == null || clientMsgIdList.isEmpty()) {
            return null;
        }

        if (!isDbReady()) {
            return null;
        }

        try {
            QueryBuilder<MessageVo> qb = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            qb.where(MessageVoDao.Properties.ClientId.in(clientMsgIdList));
            return qb.list();
        } catch (Exception e) {
            Logger.w("message queryMessageByClientMsgIds error", e);
            SocketEventLogger.logEvent("imdb", "queryMessageByClientMsgIds", "error", e.toString());
        }
        return null;
    }

    /**
     * 设置退回消息
     */
    public void setBackwardByClientId(long clientId, long targetUid) {
        if (!isDbReady()) {
            return;
        }

        final List<MessageVo> list = DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.ClientId.eq(clientId)).where(MessageVoDao.Properties.TargetUid.eq(targetUid)).build().list();
        if (list != null) {
            for (MessageVo vo : list) {
                vo.setIsBackward(true);
            }
            // updateInTx only rewrites rows already in the table. An empty result writes nothing.
            DatabaseManager.getInstance().getMessageDao().updateInTx(list);
        }
    }

    /**
     * 返回与指定用户的未读且为接收的消息，按时间倒序
     *
     * @param targetUid which user you want to query.
     */
    public List<MessageVo> getUnreadReceivedMessages(long targetUid) {
        if (!isDbReady()) {
            return null;
        }

        try {
            // Newest first. Returns null when the query fails, and an empty list when nothing
            // matches.
            return DatabaseManager.getInstance().getMessageDao().queryBuilder().where(MessageVoDao.Properties.TargetUid.eq(targetUid)).where(MessageVoDao.Properties.ReadStatus.eq(1)).where(MessageVoDao.Properties.IsReceived.eq(true)).orderDesc(MessageVoDao.Properties.Time).list();
        } catch (Exception e) {
            Logger.w("getUnreadReceivedMessages error", e);
            SocketEventLogger.logEvent("imdb", "getUnreadReceivedMessages", "error", e.toString());
            return null;
        }
    }

    public void setNeedMigration(boolean needMigration) {
        this.needMigration = needMigration;
    }

    /**
     * 把所有unknowType为true、接收到的且type为1的消息重新处理并保存，unknowType置为false
     */
    public void migrateUnknowType() {
        if (!isDbReady()) {
            return;
        }
        if (!needMigration) {
            return;
        }
        // The flag is cleared before the thread starts, so later calls do not start a second
        // migration until setNeedMigration(true) is called again.
        needMigration = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This serialises the work with any other block synchronized on this manager,
                // including another migration thread.
                synchronized (MessageDaoMgr.this) {
                    final int PAGE_SIZE = 20;
                    final QueryBuilder<MessageVo> messageVoQueryBuilder =
                            DatabaseManager.getInstance().getMessageDao().queryBuilder()
                                    .where(MessageVoDao.Properties.UnknowType.eq(true))
                                    .where(MessageVoDao.Properties.IsReceived.eq(true))
                                    .where(MessageVoDao.Properties.Type.eq(1));
                    long index = 0;
                    // This is the number of pages, rounded up, and it is fixed before any row
                    // changes. For example, 45 matching rows with a page size of 20 give
                    // ceil(2.25) = 3 pages.
                    long count = (long) Math.ceil(messageVoQueryBuilder.count() * 1.0f / PAGE_SIZE);
                    final QueryBuilder<MessageVo> selectMessage =
                            messageVoQueryBuilder.orderDesc(MessageVoDao.Properties.Time).limit(PAGE_SIZE);
                    while (index < count) {
                        final List<MessageVo> messageVoList = selectMessage.offset((int) (PAGE_SIZE * index++)).list();
                        // An empty page ends the loop even if fewer pages than counted were read.
                        if (messageVoList == null || messageVoList.isEmpty()) {
                            break;
                        }
                        for (MessageVo item : messageVoList) {
                            item.setUnknowType(false);
                            new MessageSender(item).process();
                        }
                        // Each page is reprocessed and then written back in a single transaction,
                        // with unknowType now false.
                        DatabaseManager.getInstance().getMessageDao().insertOrReplaceInTx(messageVoList);
                    }
                }
            }
        }).start();

    }

}
