package app.im.db;

import app.chat.ChatSdk;

import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.DaoMaster;
import com.ralsavex.im.sdk.db.greendao.DaoSession2;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;

/**
 * Holds the IM database of the signed-in IM user, one database file per uid. The DAO getters
 * return null while no user is signed in, so callers can test whether the database is ready.
 */
public class DatabaseManager {
    private static volatile DatabaseManager instance;

    private long openUid;
    private DaoSession2 session;
    private DaoMaster.DevOpenHelper helper;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /** The session of the current uid; opens that user's database on first use or after a change of user. */
    private synchronized DaoSession2 getSession() {
        long uid = UserInfo2.getInstance().getUid();
        if (uid <= 0) {
            return null;
        }
        if (session == null || openUid != uid) {
            if (helper != null) {
                helper.close();
            }
            helper = new DaoMaster.DevOpenHelper(ChatSdk.getContext(), "im_" + uid + ".db");
            session = new DaoMaster(helper.getWritableDb()).newSession();
            openUid = uid;
        }
        return session;
    }

    public ContactsVoDao getContactsDao() {
        DaoSession2 s = getSession();
        return s == null ? null : s.getContactsVoDao();
    }

    public MessageVoDao getMessageDao() {
        DaoSession2 s = getSession();
        return s == null ? null : s.getMessageVoDao();
    }

    public SmMessageVoDao getSmMessageDao() {
        DaoSession2 s = getSession();
        return s == null ? null : s.getSmMessageVoDao();
    }

    public SystemMessageVoDao getSystemMessageDao() {
        DaoSession2 s = getSession();
        return s == null ? null : s.getSystemMessageVoDao();
    }
}
