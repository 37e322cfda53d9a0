package com.ralsavex.im.sdk.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the IM database: schema version, table creation and the DAO classes of DaoSession2. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactsVoDao.createTable(db, ifNotExists);
        MessageVoDao.createTable(db, ifNotExists);
        SmMessageVoDao.createTable(db, ifNotExists);
        SystemMessageVoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactsVoDao.dropTable(db, ifExists);
        MessageVoDao.dropTable(db, ifExists);
        SmMessageVoDao.dropTable(db, ifExists);
        SystemMessageVoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactsVoDao.class);
        registerDaoClass(MessageVoDao.class);
        registerDaoClass(SmMessageVoDao.class);
        registerDaoClass(SystemMessageVoDao.class);
    }

    @Override
    public DaoSession2 newSession() {
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }

    /** Creates the tables of a new database; an upgrade drops all tables and creates them again. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
