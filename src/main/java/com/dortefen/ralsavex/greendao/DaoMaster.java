package com.dortefen.ralsavex.greendao;

import android.content.Context;

import com.ralsavex.hunter.common.db.CityInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the mass database: schema version, table creation and the DAO classes of MassDaoSession. */
public class DaoMaster extends AbstractDaoMaster {
    /** Version 8 added SEARCH_PARAMS_INFO.FILTER_TYPE (see MassOpenHelper.onUpgrade). */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CateInfoDao.createTable(db, ifNotExists);
        ParamsRuleDao.createTable(db, ifNotExists);
        SearchValuesInfoDao.createTable(db, ifNotExists);
        CateBrandDao.createTable(db, ifNotExists);
        BrandInfoDao.createTable(db, ifNotExists);
        ValuesInfoDao.createTable(db, ifNotExists);
        SearchBrandInfoDao.createTable(db, ifNotExists);
        SearchCateBrandDao.createTable(db, ifNotExists);
        CateServiceDao.createTable(db, ifNotExists);
        ParamsInfoDao.createTable(db, ifNotExists);
        CateExtDao.createTable(db, ifNotExists);
        CityInfoDao.createTable(db, ifNotExists);
        ServiceInfoDao.createTable(db, ifNotExists);
        SearchParamsInfoDao.createTable(db, ifNotExists);
        MassPropertiesDao.createTable(db, ifNotExists);
        CatePropertyDao.createTable(db, ifNotExists);
        LabInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CateInfoDao.dropTable(db, ifExists);
        ParamsRuleDao.dropTable(db, ifExists);
        SearchValuesInfoDao.dropTable(db, ifExists);
        CateBrandDao.dropTable(db, ifExists);
        BrandInfoDao.dropTable(db, ifExists);
        ValuesInfoDao.dropTable(db, ifExists);
        SearchBrandInfoDao.dropTable(db, ifExists);
        SearchCateBrandDao.dropTable(db, ifExists);
        CateServiceDao.dropTable(db, ifExists);
        ParamsInfoDao.dropTable(db, ifExists);
        CateExtDao.dropTable(db, ifExists);
        CityInfoDao.dropTable(db, ifExists);
        ServiceInfoDao.dropTable(db, ifExists);
        SearchParamsInfoDao.dropTable(db, ifExists);
        MassPropertiesDao.dropTable(db, ifExists);
        CatePropertyDao.dropTable(db, ifExists);
        LabInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CateInfoDao.class);
        registerDaoClass(ParamsRuleDao.class);
        registerDaoClass(SearchValuesInfoDao.class);
        registerDaoClass(CateBrandDao.class);
        registerDaoClass(BrandInfoDao.class);
        registerDaoClass(ValuesInfoDao.class);
        registerDaoClass(SearchBrandInfoDao.class);
        registerDaoClass(SearchCateBrandDao.class);
        registerDaoClass(CateServiceDao.class);
        registerDaoClass(ParamsInfoDao.class);
        registerDaoClass(CateExtDao.class);
        registerDaoClass((Class) CityInfoDao.class);
        registerDaoClass(ServiceInfoDao.class);
        registerDaoClass(SearchParamsInfoDao.class);
        registerDaoClass(MassPropertiesDao.class);
        registerDaoClass(CatePropertyDao.class);
        registerDaoClass(LabInfoDao.class);
    }

    @Override
    public MassDaoSession newSession() {
        return new MassDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MassDaoSession newSession(IdentityScopeType type) {
        return new MassDaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** Drops all tables and creates them again on an upgrade; subclasses override onUpgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
