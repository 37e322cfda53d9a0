/*
 * Holds the schema for the category database, at version 3 with nine DAO-backed tables. It can
 * create or drop all of those tables in one call. It registers each DAO class so the inherited
 * daoConfigMap holds a config for each, and DaoSession2 later clones those configs. The nested
 * open helper builds the tables when the database file is first created, and newSession hands out
 * DaoSession2 instances that share this master's database.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster. Raising it makes an existing
     * database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call uses the same ifNotExists flag. With false, an existing table makes that call
        // fail.
        CategoryParamValueInfoDao.createTable(db, ifNotExists);
        CategoryInfoDao.createTable(db, ifNotExists);
        CategoryModelInfoDao.createTable(db, ifNotExists);
        CategoryBrandInfoDao.createTable(db, ifNotExists);
        ExtraInfoDao.createTable(db, ifNotExists);
        CategorySeriesInfoDao.createTable(db, ifNotExists);
        CategoryParamRuleInfoDao.createTable(db, ifNotExists);
        CategoryTemplateInfoDao.createTable(db, ifNotExists);
        CategoryParamsInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        CategoryParamValueInfoDao.dropTable(db, ifExists);
        CategoryInfoDao.dropTable(db, ifExists);
        CategoryModelInfoDao.dropTable(db, ifExists);
        CategoryBrandInfoDao.dropTable(db, ifExists);
        ExtraInfoDao.dropTable(db, ifExists);
        CategorySeriesInfoDao.dropTable(db, ifExists);
        CategoryParamRuleInfoDao.dropTable(db, ifExists);
        CategoryTemplateInfoDao.dropTable(db, ifExists);
        CategoryParamsInfoDao.dropTable(db, ifExists);
    }

    /**
     * On first creation of the file it builds every table without IF NOT EXISTS, since none can
     * exist yet. Subclasses supply the upgrade behaviour.
     */
    public static abstract class DaoMasterOpenHelper extends DatabaseOpenHelper {
        public DaoMasterOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds an entry to daoConfigMap. DaoSession2 looks up all nine classes
        // in that map, so each must be registered here.
        registerDaoClass(CategoryParamValueInfoDao.class);
        registerDaoClass(CategoryInfoDao.class);
        registerDaoClass(CategoryModelInfoDao.class);
        registerDaoClass(CategoryBrandInfoDao.class);
        registerDaoClass(ExtraInfoDao.class);
        registerDaoClass(CategorySeriesInfoDao.class);
        registerDaoClass(CategoryParamRuleInfoDao.class);
        registerDaoClass(CategoryTemplateInfoDao.class);
        registerDaoClass(CategoryParamsInfoDao.class);
    }

    @Override
    public DaoSession2 newSession() {
        // Defaults to a session-wide identity scope, so repeated loads of the same key in one
        // session can return the same object.
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }

}
