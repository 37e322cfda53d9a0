package app.im.db.contact;

import android.util.LongSparseArray;

import app.chat.api.ChatApi;
import app.im.db.DatabaseManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.sdk.core.notify.dispater.StatusDispatcher;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description : 系统消息表相关操作
 */
public class SmMessageDaoMgr {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static SmMessageDaoMgr instance;

    /**
     * 获取单例的对象
     */
    public static SmMessageDaoMgr getInstance() {
        // When the patch redirect handles the call, its result is returned and the body below is
        // skipped; every method here starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20286, new Class[0], SmMessageDaoMgr.class);
        if (result.isSupported) {
            return (SmMessageDaoMgr) result.result;
        }
        // Checked twice so that the lock is taken only while the instance is still unset.
        if (instance == null) {
            synchronized (SmMessageDaoMgr.class) {
                if (instance == null) {
                    instance = new SmMessageDaoMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前数据库是否可用，数据库实例为空时不可用
     *
     * @return true时数据库可用。false时数据库不可用
     */
    private boolean isDatabaseAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20302, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The database counts as available only while the DAO exists, and every public method
        // checks this before touching the table.
        return DatabaseManager.getInstance().getSmMessageDao() != null;
    }

    /**
     * 根据 triggerServerId 或 triggerClientId 删除记录
     *
     * @param triggerServerId triggerServerId
     * @param triggerClientId triggerClientId
     */
    public void deleteByTriggerIds(Long triggerServerId, Long triggerClientId) {
        if (!PatchProxy.proxy(new Object[]{triggerServerId, triggerClientId}, this, changeQuickRedirect, false, 20297, new Class[]{Long.class, Long.class}, Void.TYPE).isSupported && isDatabaseAvailable()) {
            // A row matching either id is deleted. Unlike deleteByMotherUid, exceptions here reach
            // the caller.
            DatabaseManager.getInstance().getSmMessageDao().queryBuilder().whereOr(SmMessageVoDao.Properties.TriggerServerId.eq(triggerServerId), SmMessageVoDao.Properties.TriggerClientId.eq(triggerClientId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteByMotherUid(long motherUid) {
        if (!PatchProxy.proxy(new Object[]{new Long(motherUid)}, this, changeQuickRedirect, false, 20301, new Class[]{Long.TYPE}, Void.TYPE).isSupported && isDatabaseAvailable()) {
            try {
                // Rows are deleted in SQL without detaching entities already loaded into the DAO's
                // identity scope.
                DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.MotherUid.eq(Long.valueOf(motherUid))).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                Logger.w("message deleteSmMessageByUid error", e);
                SocketEventLogger.logEvent("imdb", "delSmMsgByUid", "error", e.toString());
            }
        }
    }

    public SmMessageVo getLatestMessage(long motherUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(motherUid)}, this, changeQuickRedirect, false, 20287, new Class[]{Long.TYPE}, SmMessageVo.class);
        if (result.isSupported) {
            return (SmMessageVo) result.result;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        try {
            // limit(1) keeps unique() from failing when several rows match; null is returned when
            // there is none.
            return DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.MotherUid.eq(Long.valueOf(motherUid))).orderDesc(SmMessageVoDao.Properties.Timestamp).limit(1).unique();
        } catch (Exception e) {
            Logger.w("message getContactsLatestMessage error", e);
            SocketEventLogger.logEvent("imdb", "getLatestSmMsg", "error", e.toString());
            return null;
        }
    }

    public long getLatestServerId(long motherUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(motherUid)}, this, changeQuickRedirect, false, 20293, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (!isDatabaseAvailable()) {
            return 0;
        }
        try {
            // Rows with a server id of 0 or less are skipped; 0 is returned when none match, when
            // the database is unavailable and on error, so 0 means no server id is known.
            List<SmMessageVo> list = DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.MotherUid.eq(Long.valueOf(motherUid))).where(SmMessageVoDao.Properties.ServerId.gt(0)).orderDesc(SmMessageVoDao.Properties.ServerId).limit(1).list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getServerId().longValue();
            }
            return 0;
        } catch (Exception e) {
            Logger.w("message getLatestServerId error", e);
            SocketEventLogger.logEvent("imdb", "getLatestSmMsgServerId", "error", e.toString());
            return 0L;
        }
    }

    public boolean insertOrReplace(SmMessageVo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 20295, new Class[]{SmMessageVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isDatabaseAvailable()) {
            return false;
        }
        try {
        	 DatabaseManager.getInstance().getSmMessageDao().insertOrReplace(entity);
        	 return true;
        } catch (Exception e) {
            Logger.w("insert or replace message error", e);
            SocketEventLogger.logEvent("imdb", "insertOrReplaceSmMsg", "error", e.toString());
            return false;
        }
    }

    public boolean insertOrReplaceList(List<SmMessageVo> entityList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 20296, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null or empty list returns false without touching the database.
        if (entityList == null || entityList.isEmpty() || !isDatabaseAvailable()) {
            return false;
        }
		try {
			// All rows are written in one transaction.
			DatabaseManager.getInstance().getSmMessageDao().insertOrReplaceInTx(entityList);
			return true;
		} catch (Exception e) {
			Logger.w("insert or replace smMessage error", e);
			SocketEventLogger.logEvent("imdb", "insertOrReplaceSmMsgList", "error", e.toString());
			return false;
		}
    }

    public boolean isExist(long clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 20298, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isDatabaseAvailable()) {
            return false;
        }
        try {
            // False is returned both when no row matches and when the query fails.
            return DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.ClientId.eq(Long.valueOf(clientId))).count() > 0;
        } catch (Exception e) {
            Logger.w("message isExist error", e);
            SocketEventLogger.logEvent("imdb", "isSmMsgExist", "error", e.toString());
            return false;
        }
    }

    public SmMessageVo queryByClientId(long clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 20291, new Class[]{Long.TYPE}, SmMessageVo.class);
        if (result.isSupported) {
            return (SmMessageVo) result.result;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        try {
            // load looks up by primary key, so clientId is used as the row key here.
            return (SmMessageVo) DatabaseManager.getInstance().getSmMessageDao().load(Long.valueOf(clientId));
        } catch (Exception e) {
            Logger.w("SmMessage queryByClientId error", e);
            SocketEventLogger.logEvent("imdb", "sm-queryMsgByClientId", "error", e.toString());
            return null;
        }
    }

    /**
     * Pages backward: pass the oldest timestamp of the current page to get the page before it. The
     * bound is strict, so a row with exactly that timestamp is not returned. Returns null when the
     * database is unavailable or the query fails.
     */
    public List<SmMessageVo> queryMessagesByUid(long motherUid, long timestamp, int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(motherUid), new Long(timestamp), new Integer(limit)}, this, changeQuickRedirect, false, 20290, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        try {
            QueryBuilder<SmMessageVo> builder = DatabaseManager.getInstance().getSmMessageDao().queryBuilder();
            builder.where(SmMessageVoDao.Properties.MotherUid.eq(Long.valueOf(motherUid)));
            // A timestamp of 0 or less means no upper bound, so the newest messages are returned.
            if (timestamp > 0) {
                builder.where(SmMessageVoDao.Properties.Timestamp.lt(Long.valueOf(timestamp)));
            }
            builder.orderDesc(SmMessageVoDao.Properties.Timestamp);
            // A limit of 0 or less falls back to 20.
            if (limit <= 0) {
                limit = 20;
            }
            builder.limit(limit);
            List<SmMessageVo> result = builder.list();
            if (result != null && !result.isEmpty()) {
                // The query picks the newest rows in descending order; reversing hands them back
                // oldest first, e.g. timestamps 9, 7, 4 become 4, 7, 9.
                Collections.reverse(result);
            }
            return result;
        } catch (Exception e) {
            Logger.w("message queryMessageByUid error", e);
            SocketEventLogger.logEvent("imdb", "querySmMsgByUid", "error", e.toString());
            return null;
        }
    }

    public void resetSendStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20300, new Class[0], Void.TYPE).isSupported || !isDatabaseAvailable()) {
            return;
        }
        try {
            QueryBuilder<SmMessageVo> builder = DatabaseManager.getInstance().getSmMessageDao().queryBuilder();
            // Only rows with send status 1 or 6 are reset, at most 100 per call; any beyond that
            // stay as they are until the next call.
            List<SmMessageVo> list = builder.whereOr(SmMessageVoDao.Properties.SendStatus.eq(1), SmMessageVoDao.Properties.SendStatus.eq(6)).limit(100).list();
            if (list != null && !list.isEmpty()) {
                // Keyed by client id so that, when several rows share a client id, only the one
                // with the latest timestamp goes through updateSendStatus and the rest go to a
                // plain list write.
                LongSparseArray<SmMessageVo> tmpArray = new LongSparseArray<>();
                List<SmMessageVo> moveToBackupList = new ArrayList<>();
                for (SmMessageVo entity : list) {
                    // Every row is set to 2 in memory before the split, so rows that end up in
                    // moveToBackupList are also written with status 2.
                    entity.setSendStatus(2);
                    SmMessageVo item = tmpArray.get(NumberUtils.toLong(entity.getClientId()));
                    if (item == null) {
                        tmpArray.put(entity.getClientId().longValue(), entity);
                    } else if (NumberUtils.toLong(item.getTimestamp()) < NumberUtils.toLong(entity.getTimestamp())) {
                        tmpArray.put(entity.getClientId().longValue(), entity);
                    } else {
                        moveToBackupList.add(entity);
                    }
                }
                for (int i = 0; i < tmpArray.size(); i++) {
                    // updateSendStatus saves through saveMessageAndContacts with create false, so
                    // this can also update an existing contact and its unread count.
                    updateSendStatus(tmpArray.valueAt(i), 2);
                }
                // insertOrReplaceList writes nothing and returns false when no duplicates were
                // found.
                insertOrReplaceList(moveToBackupList);
            }
        } catch (Exception e) {
            Logger.w("message resetSendStatus error", e);
            SocketEventLogger.logEvent("imdb", "resetMsgSendStatus", "error", e.toString());
        }
    }

    /**
     * 保存系统消息
     *
     * @param entity entity
     * @param create create
     */
    public void saveMessageAndContacts(SmMessageVo entity, boolean create, boolean notify) {
        if (PatchProxy.proxy(new Object[]{entity, new Byte(create ? (byte) 1 : 0), new Byte(notify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20294, new Class[]{SmMessageVo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isDatabaseAvailable() && entity != null) {
            // MotherUid 为空时上报调用栈，不保存
            if (entity.getMotherUid() == null) {
                StringBuilder sb = new StringBuilder();
                // The stack trace is built only to report who called with a null MotherUid; the
                // message itself is dropped.
                StackTraceElement[] elements = new Throwable().getStackTrace();
                for (StackTraceElement element : elements) {
                    sb.append(element.toString());
                    sb.append("\n");
                }
                SocketEventLogger.logEvent("imdb", "saveSmMessage", "stacktrace", sb.toString());
                return;
            }
            boolean bInsert = false;
            ContactsVo contactsVo = ContactsManager.getInstance().queryContactsByUidAndType(entity.getMotherUid(), 3);
            // Types 1000 and up are stored as plain messages; they never touch contacts, unread
            // counts or refresh dispatch.
            if (entity.getType() != null && entity.getType().intValue() >= 1000) {
                // 不需要插入contact表
                getInstance().insertOrReplace(entity);
                return;
            }
            if (contactsVo != null) {
                // The contact moves only to a newer timestamp, or to the same timestamp when it
                // already points at this very message, as on a re-save after a status change. Any
                // other case forces notify to false, whatever the caller passed.
                if (contactsVo.getTime() < entity.getTimestamp()
                        || (contactsVo.getTime().equals(entity.getTimestamp()) && contactsVo.getLatestSmMessage() != null
                        && NumberUtils.toLong(contactsVo.getLatestSmMessage().getClientId()) == NumberUtils.toLong(entity.getClientId()))) {
                    contactsVo.setTime(entity.getTimestamp());
                    contactsVo.setLatestSmMessage(entity);
                    notify = true;
                } else {
                    notify = false;
                }
            } else if (create) {
                contactsVo = new ContactsVo();
                contactsVo.setUid(entity.getMotherUid());
                // Type 3 matches the lookup above, so the next save for this MotherUid finds this
                // contact.
                contactsVo.setType(3);
                contactsVo.setTime(entity.getTimestamp());
                contactsVo.setLatestSmMessage(entity);
                bInsert = true;
            }
            // Each save of a message with read status 1 adds one to the unread count and forces
            // notify, for new and existing contacts alike.
            if (contactsVo != null && (entity.getReadStatus() != null && entity.getReadStatus().intValue() == 1)) {
                int unread = ChatApi.getCoreProxy().getUnreadCount(entity.getMotherUid());
                ChatApi.getCoreProxy().setUnreadCount(entity.getMotherUid(), unread + 1);
                StatusDispatcher.getInstance().dispatchRefresh();
                notify = true;
            }
            Logger.d("SmMessageDaoMgr saveMessage");
            // The contact is written only after the message row was written; bInsert picks insert
            // for a contact built here and replace for one loaded.
            if (getInstance().insertOrReplace(entity) && contactsVo != null) {
                Logger.debugFormat("SmMessageDaoMgr saveContacts:%b", notify);
                if (bInsert) {
                    ContactsManager.getInstance().insertContacts(contactsVo, notify);
                } else {
                    ContactsManager.getInstance().replaceContacts(contactsVo, notify);
                }
            }
        }
    }

    public void setBackward(Long clientId, Long motherUid) {
        if (PatchProxy.proxy(new Object[]{clientId, motherUid}, this, changeQuickRedirect, false, 20299, new Class[]{Long.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
        // No try block here, so query and update exceptions reach the caller.
        List<SmMessageVo> entitys = DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.ClientId.eq(clientId)).where(SmMessageVoDao.Properties.MotherUid.eq(motherUid)).build().list();
        if (entitys != null) {
            for (SmMessageVo entity : entitys) {
                entity.setBackward(Boolean.TRUE);
            }
            DatabaseManager.getInstance().getSmMessageDao().updateInTx(entitys);
        }
    }

    public void setReadByUid(Long motherUid, Long timeStamp) {
        if (PatchProxy.proxy(new Object[]{motherUid, timeStamp}, this, changeQuickRedirect, false, 20292, new Class[]{Long.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
        try {
            // Only rows with send status 4 at or before timeStamp change to status 5.
            List<SmMessageVo> entities = DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.MotherUid.eq(motherUid)).where(SmMessageVoDao.Properties.SendStatus.eq(4)).where(SmMessageVoDao.Properties.Timestamp.le(timeStamp)).list();
			if (entities == null || entities.isEmpty()) {
				return;
			}
            for (SmMessageVo entity : entities) {
                entity.setSendStatus(5);
            }
			insertOrReplaceList(entities);
		} catch (Exception e) {
			Logger.w("message setReadByUid error", e);
			SocketEventLogger.logEvent("imdb", "setMsgReadByUid", "error", e.toString());
		}
    }

    public void updateSendStatusByClientId(long clientId, int sendStatus) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), new Integer(sendStatus)}, this, changeQuickRedirect, false, 20288, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
        // entity is null when no row matches; updateSendStatus then fails inside its own try and
        // only logs.
        SmMessageVo entity = DatabaseManager.getInstance().getSmMessageDao().queryBuilder().where(SmMessageVoDao.Properties.ClientId.eq(Long.valueOf(clientId))).limit(1).unique();
        updateSendStatus(entity, sendStatus);
    }

    public void updateSendStatus(SmMessageVo entity, int sendStatus) {
        if (PatchProxy.proxy(new Object[]{entity, new Integer(sendStatus)}, this, changeQuickRedirect, false, 20289, new Class[]{SmMessageVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
		try {
			// A null entity throws here and is logged, not rethrown.
			entity.setSendStatus(sendStatus);
            // create is false, so no contact is created here; notify true is only a request that
            // saveMessageAndContacts may turn off.
            saveMessageAndContacts(entity, false, true);
		} catch (Exception e) {
			Logger.w("message updateMessageSendStatus error", e);
			SocketEventLogger.logEvent("imdb", "updateSmMsgSendStatus", "error", e.toString());
		}
    }
}
