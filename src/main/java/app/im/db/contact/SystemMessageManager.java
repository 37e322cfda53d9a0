package app.im.db.contact;

import app.im.db.DatabaseManager;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Reads and writes the system messages of the IM database. Each message group has a type 2
 * contact whose uid is the group id and whose latest message is the newest message of the group.
 */
public class SystemMessageManager {
    private static volatile SystemMessageManager instance;

    public static SystemMessageManager getInstance() {
        if (instance == null) {
            synchronized (SystemMessageManager.class) {
                if (instance == null) {
                    instance = new SystemMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * The newest messages of the group older than time (time <= 0: the newest of all), newest
     * first, at most count (count <= 0: no limit); null while the database is not open.
     */
    public List<SystemMessageVo> querySysMsgByGroupId(long groupId, long time, int count) {
        SystemMessageVoDao dao = DatabaseManager.getInstance().getSystemMessageDao();
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<SystemMessageVo> qb = dao.queryBuilder().where(SystemMessageVoDao.Properties.GroupId.eq(groupId));
            if (time > 0) {
                qb.where(SystemMessageVoDao.Properties.Time.lt(time));
            }
            qb.orderDesc(SystemMessageVoDao.Properties.Time);
            if (count > 0) {
                qb.limit(count);
            }
            return qb.list();
        } catch (Exception e) {
            Logger.w("querySysMsgByGroupId error", e);
            return null;
        }
    }

    /** The ids of the messages querySysMsgByGroupId returns. */
    public List<Long> queryMsgIds(long groupId, long time, int count) {
        List<Long> ids = new ArrayList<>();
        List<SystemMessageVo> list = querySysMsgByGroupId(groupId, time, count);
        if (list != null) {
            for (SystemMessageVo msg : list) {
                ids.add(msg.getMsgId());
            }
        }
        return ids;
    }

    public void saveSysMsgList(List<SystemMessageVo> list) {
        SystemMessageVoDao dao = DatabaseManager.getInstance().getSystemMessageDao();
        if (dao == null || list == null || list.isEmpty()) {
            return;
        }
        try {
            dao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            Logger.w("saveSysMsgList error", e);
        }
    }

    /** Stores the message and makes it the latest message of its group's contact when it is newer. */
    public void updateContactWithMsg(SystemMessageVo msg, boolean notify) {
        SystemMessageVoDao dao = DatabaseManager.getInstance().getSystemMessageDao();
        if (dao == null || msg == null || msg.getGroupId() == null) {
            return;
        }
        try {
            dao.insertOrReplace(msg);
        } catch (Exception e) {
            Logger.w("updateContactWithMsg error", e);
            return;
        }
        long groupId = msg.getGroupId();
        ContactsVo contact = ContactsManager.getInstance().queryContactsByUidAndType(groupId, ContactsVo.TYPE_SYSTEM_MESSAGE);
        if (contact == null) {
            contact = new ContactsVo();
            contact.setUid(groupId);
            contact.setType(ContactsVo.TYPE_SYSTEM_MESSAGE);
        } else if (contact.getTime() != null && msg.getTime() != null && contact.getTime() > msg.getTime()) {
            return;
        }
        contact.setTime(msg.getTime());
        contact.setLatestSysMsg(msg);
        ContactsManager.getInstance().replaceContacts(contact, notify);
    }

    /** Marks the messages read (read status 0). */
    public void markReadByMsgIds(List<Long> msgIds) {
        SystemMessageVoDao dao = DatabaseManager.getInstance().getSystemMessageDao();
        if (dao == null || msgIds == null || msgIds.isEmpty()) {
            return;
        }
        try {
            List<SystemMessageVo> list = dao.queryBuilder().where(SystemMessageVoDao.Properties.MsgId.in(msgIds)).list();
            for (SystemMessageVo msg : list) {
                msg.setReadStatus(0);
            }
            dao.updateInTx(list);
        } catch (Exception e) {
            Logger.w("markReadByMsgIds error", e);
        }
    }
}
