package app.im.db.contact;

import app.im.db.DatabaseManager;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.core.notify.dispater.ContactsNotifier;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;

import java.util.List;

/**
 * Reads and writes the conversation list (contacts) of the IM database. A contact is one row per
 * uid and type: type 1 chats, type 2 system-message groups (uid = group id), type 3 secondary chats.
 * Every method does nothing, or returns null, while the database is not open.
 */
public class ContactsManager {
    private static volatile ContactsManager instance;

    public static ContactsManager getInstance() {
        if (instance == null) {
            synchronized (ContactsManager.class) {
                if (instance == null) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    private ContactsVoDao dao() {
        return DatabaseManager.getInstance().getContactsDao();
    }

    /** The chat contact of uid. */
    public ContactsVo getContact(long uid) {
        return queryContactsByUid(uid);
    }

    /** The chat (type 1) contact of uid, or null. */
    public ContactsVo queryContactsByUid(Long uid) {
        return queryContactsByUidAndType(uid, ContactsVo.TYPE_MESSAGE);
    }

    public ContactsVo queryContactsByUidAndType(Long uid, int type) {
        ContactsVoDao dao = dao();
        if (dao == null || uid == null) {
            return null;
        }
        try {
            return dao.queryBuilder()
                    .where(ContactsVoDao.Properties.Uid.eq(uid), ContactsVoDao.Properties.Type.eq(type))
                    .limit(1).unique();
        } catch (Exception e) {
            Logger.w("queryContactsByUidAndType error", e);
            return null;
        }
    }

    /** Stores a new contact; notify tells the contact listeners. */
    public void insertContacts(ContactsVo contacts, boolean notify) {
        save(contacts, notify);
    }

    /** Stores the contact over the row of the same uid and type; notify tells the contact listeners. */
    public void replaceContacts(ContactsVo contacts, boolean notify) {
        save(contacts, notify);
    }

    /**
     * Stores the contact over the stored row of the same uid and type, keeping the stored values of
     * the columns that are null in the given contact.
     */
    public void mergeAndSaveContacts(ContactsVo contacts, boolean notify) {
        if (contacts == null) {
            return;
        }
        ContactsVo stored = queryContactsByUidAndType(contacts.getUid(), contacts.getType() == null ? ContactsVo.TYPE_MESSAGE : contacts.getType());
        if (stored != null && stored != contacts) {
            if (contacts.getTime() == null) contacts.setTime(stored.getTime());
            if (contacts.getUnreadCount() == null) contacts.setUnreadCount(stored.getUnreadCount());
            if (contacts.getDraft() == null) contacts.setDraft(stored.getDraft());
            if (contacts.getTargetReadTime() == null) contacts.setTargetReadTime(stored.getTargetReadTime());
            if (contacts.getInfoId() == null) contacts.setInfoId(stored.getInfoId());
            if (contacts.getCoterieId() == null) contacts.setCoterieId(stored.getCoterieId());
            if (contacts.getMessageId() == null) contacts.setMessageId(stored.getMessageId());
            if (contacts.getSysMsgId() == null) contacts.setSysMsgId(stored.getSysMsgId());
            if (contacts.getSmMsgClientId() == null) contacts.setSmMsgClientId(stored.getSmMsgClientId());
            if (contacts.getStickyTopOperationTime() == null) contacts.setStickyTopOperationTime(stored.getStickyTopOperationTime());
            if (contacts.getStickyTopMark() == null) contacts.setStickyTopMark(stored.getStickyTopMark());
        }
        save(contacts, notify);
    }

    /** Sets the time up to which the other party has read, on every contact of uid. */
    public void updateTargetReadTime(long uid, long readTime) {
        ContactsVoDao dao = dao();
        if (dao == null) {
            return;
        }
        try {
            List<ContactsVo> list = dao.queryBuilder().where(ContactsVoDao.Properties.Uid.eq(uid)).list();
            for (ContactsVo contacts : list) {
                contacts.setTargetReadTime(readTime);
            }
            dao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            Logger.w("updateTargetReadTime error", e);
        }
    }

    private void save(ContactsVo contacts, boolean notify) {
        ContactsVoDao dao = dao();
        if (dao == null || contacts == null || contacts.getUid() == null) {
            return;
        }
        try {
            dao.insertOrReplace(contacts);
        } catch (Exception e) {
            Logger.w("save contacts error", e);
            return;
        }
        if (notify) {
            ContactsNotifier.getInstance().notifyContactChanged(contacts);
        }
    }
}
