package com.ralsavex.storagelibrary.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the main "ralsavex-db" database: knows its schema version and tables and hands out
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates all tables of the main database. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AppInfoDao.createTable(db, ifNotExists);
        AppUpdateInfoDao.createTable(db, ifNotExists);
        PublishInfoDao.createTable(db, ifNotExists);
        WXInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        MarqueeInfoDao.createTable(db, ifNotExists);
        FaceGroupInfoDao.createTable(db, ifNotExists);
        FaceItemInfoDao.createTable(db, ifNotExists);
        InfoDetailDao.createTable(db, ifNotExists);
        LabInfoDao.createTable(db, ifNotExists);
        CoterieInfoDao.createTable(db, ifNotExists);
        CoterieUserInfoDao.createTable(db, ifNotExists);
        MyFootPrintsInfoDao.createTable(db, ifNotExists);
        ReqEventInfoDao.createTable(db, ifNotExists);
        LittleNoteHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops all tables of the main database. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AppInfoDao.dropTable(db, ifExists);
        AppUpdateInfoDao.dropTable(db, ifExists);
        PublishInfoDao.dropTable(db, ifExists);
        WXInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        MarqueeInfoDao.dropTable(db, ifExists);
        FaceGroupInfoDao.dropTable(db, ifExists);
        FaceItemInfoDao.dropTable(db, ifExists);
        InfoDetailDao.dropTable(db, ifExists);
        LabInfoDao.dropTable(db, ifExists);
        CoterieInfoDao.dropTable(db, ifExists);
        CoterieUserInfoDao.dropTable(db, ifExists);
        MyFootPrintsInfoDao.dropTable(db, ifExists);
        ReqEventInfoDao.dropTable(db, ifExists);
        LittleNoteHistoryDao.dropTable(db, ifExists);
    }

    /** Opens the database and creates the tables on first use. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /** Development helper: an upgrade drops all tables and creates them anew. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(AppUpdateInfoDao.class);
        registerDaoClass(PublishInfoDao.class);
        registerDaoClass(WXInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(MarqueeInfoDao.class);
        registerDaoClass(FaceGroupInfoDao.class);
        registerDaoClass(FaceItemInfoDao.class);
        registerDaoClass(InfoDetailDao.class);
        registerDaoClass(LabInfoDao.class);
        registerDaoClass(CoterieInfoDao.class);
        registerDaoClass(CoterieUserInfoDao.class);
        registerDaoClass(MyFootPrintsInfoDao.class);
        registerDaoClass(ReqEventInfoDao.class);
        registerDaoClass(LittleNoteHistoryDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** The session the main database hands out to DaoSessionUtil. */
    public DaoSession newDaoSession() {
        return newSession();
    }
}
