package com.dortefen.ralsavex.searchpgcatedao.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the search category database; the schema registers no DAO tables. */
public class SearchPgCateDaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates the schema's tables; there are none. */
    public static void createAllTables(Database db, boolean ifNotExists) {
    }

    /** Drops the schema's tables; there are none. */
    public static void dropAllTables(Database db, boolean ifExists) {
    }

    /** Subclasses pass the file name and decide what a version change does. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public SearchPgCateDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
    }

    @Override
    public SearchPgCateDaoSession newSession() {
        return new SearchPgCateDaoSession(db, IdentityScopeType.Session);
    }

    @Override
    public SearchPgCateDaoSession newSession(IdentityScopeType type) {
        return new SearchPgCateDaoSession(db, type);
    }
}
