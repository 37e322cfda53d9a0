package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACTS_VO": the conversations, one row per uid and type.
 */
public class ContactsVoDao extends AbstractDao<ContactsVo, Void> {

    public static final String TABLENAME = "CONTACTS_VO";

    private DaoSession2 daoSession;

    /**
     * Properties of entity ContactsVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", false, "UID");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property UnreadCount = new Property(2, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Draft = new Property(4, String.class, "draft", false, "DRAFT");
        public final static Property TargetReadTime = new Property(5, Long.class, "targetReadTime", false, "TARGET_READ_TIME");
        public final static Property InfoId = new Property(6, String.class, "infoId", false, "INFO_ID");
        public final static Property CoterieId = new Property(7, String.class, "coterieId", false, "COTERIE_ID");
        public final static Property MessageId = new Property(8, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property SysMsgId = new Property(9, Long.class, "sysMsgId", false, "SYS_MSG_ID");
        public final static Property SmMsgClientId = new Property(10, Long.class, "smMsgClientId", false, "SM_MSG_CLIENT_ID");
        public final static Property Reserve1 = new Property(11, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(12, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(13, String.class, "reserve3", false, "RESERVE3");
        public final static Property Reserve4 = new Property(14, String.class, "reserve4", false, "RESERVE4");
        public final static Property Reserve5 = new Property(15, String.class, "reserve5", false, "RESERVE5");
        public final static Property StickyTopOperationTime = new Property(16, Long.class, "stickyTopOperationTime", false, "STICKY_TOP_OPERATION_TIME");
        public final static Property StickyTopMark = new Property(17, String.class, "stickyTopMark", false, "STICKY_TOP_MARK");
    }

    public ContactsVoDao(DaoConfig config) {
        super(config);
    }

    public ContactsVoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_VO\" (" + //
                "\"UID\" INTEGER," + // 0: uid
                "\"TIME\" INTEGER," + // 1: time
                "\"UNREAD_COUNT\" INTEGER," + // 2: unreadCount
                "\"TYPE\" INTEGER," + // 3: type
                "\"DRAFT\" TEXT," + // 4: draft
                "\"TARGET_READ_TIME\" INTEGER," + // 5: targetReadTime
                "\"INFO_ID\" TEXT," + // 6: infoId
                "\"COTERIE_ID\" TEXT," + // 7: coterieId
                "\"MESSAGE_ID\" INTEGER," + // 8: messageId
                "\"SYS_MSG_ID\" INTEGER," + // 9: sysMsgId
                "\"SM_MSG_CLIENT_ID\" INTEGER," + // 10: smMsgClientId
                "\"RESERVE1\" TEXT," + // 11: reserve1
                "\"RESERVE2\" TEXT," + // 12: reserve2
                "\"RESERVE3\" TEXT," + // 13: reserve3
                "\"RESERVE4\" TEXT," + // 14: reserve4
                "\"RESERVE5\" TEXT," + // 15: reserve5
                "\"STICKY_TOP_OPERATION_TIME\" INTEGER," + // 16: stickyTopOperationTime
                "\"STICKY_TOP_MARK\" TEXT);"); // 17: stickyTopMark
        // One row per uid and contact type.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONTACTS_VO_UID_TYPE ON \"CONTACTS_VO\" (\"UID\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsVo entity) {
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(3, unreadCount);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(5, draft);
        }
        Long targetReadTime = entity.getTargetReadTime();
        if (targetReadTime != null) {
            stmt.bindLong(6, targetReadTime);
        }
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(7, infoId);
        }
        String coterieId = entity.getCoterieId();
        if (coterieId != null) {
            stmt.bindString(8, coterieId);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(9, messageId);
        }
        Long sysMsgId = entity.getSysMsgId();
        if (sysMsgId != null) {
            stmt.bindLong(10, sysMsgId);
        }
        Long smMsgClientId = entity.getSmMsgClientId();
        if (smMsgClientId != null) {
            stmt.bindLong(11, smMsgClientId);
        }
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(12, reserve1);
        }
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(13, reserve2);
        }
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(14, reserve3);
        }
        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(15, reserve4);
        }
        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(16, reserve5);
        }
        Long stickyTopOperationTime = entity.getStickyTopOperationTime();
        if (stickyTopOperationTime != null) {
            stmt.bindLong(17, stickyTopOperationTime);
        }
        String stickyTopMark = entity.getStickyTopMark();
        if (stickyTopMark != null) {
            stmt.bindString(18, stickyTopMark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsVo entity) {
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(3, unreadCount);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(5, draft);
        }
        Long targetReadTime = entity.getTargetReadTime();
        if (targetReadTime != null) {
            stmt.bindLong(6, targetReadTime);
        }
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(7, infoId);
        }
        String coterieId = entity.getCoterieId();
        if (coterieId != null) {
            stmt.bindString(8, coterieId);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(9, messageId);
        }
        Long sysMsgId = entity.getSysMsgId();
        if (sysMsgId != null) {
            stmt.bindLong(10, sysMsgId);
        }
        Long smMsgClientId = entity.getSmMsgClientId();
        if (smMsgClientId != null) {
            stmt.bindLong(11, smMsgClientId);
        }
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(12, reserve1);
        }
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(13, reserve2);
        }
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(14, reserve3);
        }
        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(15, reserve4);
        }
        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(16, reserve5);
        }
        Long stickyTopOperationTime = entity.getStickyTopOperationTime();
        if (stickyTopOperationTime != null) {
            stmt.bindLong(17, stickyTopOperationTime);
        }
        String stickyTopMark = entity.getStickyTopMark();
        if (stickyTopMark != null) {
            stmt.bindString(18, stickyTopMark);
        }
    }

    @Override
    protected final void attachEntity(ContactsVo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ContactsVo readEntity(Cursor cursor, int offset) {
        ContactsVo entity = new ContactsVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactsVo entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnreadCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDraft(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTargetReadTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setInfoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoterieId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSysMsgId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSmMsgClientId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReserve1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserve2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReserve3(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserve4(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserve5(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStickyTopOperationTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setStickyTopMark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Void updateKeyAfterInsert(ContactsVo entity, long rowId) {
        // Contacts have no single-column key: the row id is not kept.
        return null;
    }

    @Override
    public Void getKey(ContactsVo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ContactsVo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
