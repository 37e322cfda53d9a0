/*
 * Defines the greenDAO schema for a database that holds only the CITY_INFO table, at schema
 * version 1. The static create and drop methods forward to CityInfoDao, and the nested OpenHelper
 * calls the create path when the platform first makes the database file. An instance registers
 * CityInfoDao so its config sits in daoConfigMap. Sessions built from the instance receive that
 * map and clone the config per session. The master must therefore be constructed, registering the
 * DAO, before any session is opened.
 */
package com.ralsavex.hunter.common.db;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CityInfoDaoMaster extends AbstractDaoMaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Abstract open helper that supplies only onCreate; callers subclass it, and it opens the
     * named database at SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 10198, new Class[]{Database.class}, Void.TYPE).isSupported) {
                return;
            }
            // False because onCreate runs only on a freshly created database, where the table
            // cannot exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * Passed to both the open helper and the master; the platform compares it with the stored
     * version to decide whether to create or upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10190, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CityInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10191, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CityInfoDao.dropTable(db, ifExists);
    }

    public CityInfoDaoMaster(Database db) {
        // registerDaoClass builds the DaoConfig for CityInfoDao and stores it in daoConfigMap.
        // Without it, CityInfoDaoSession's config lookup would find nothing.
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) CityInfoDao.class);
    }

    public CityInfoDaoSession newCityInfoSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10193, new Class[0], CityInfoDaoSession.class);
        if (result.isSupported) {
            return (CityInfoDaoSession) result.result;
        }
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // can return the same cached entity.
        return new CityInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public CityInfoDaoSession newCityInfoSession(IdentityScopeType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 10194, new Class[]{IdentityScopeType.class}, CityInfoDaoSession.class);
        if (result.isSupported) {
            return (CityInfoDaoSession) result.result;
        }
        return new CityInfoDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identityScopeType}, this, changeQuickRedirect, false, 10195, new Class[]{IdentityScopeType.class}, AbstractDaoSession.class);
        if (result.isSupported) {
            return (AbstractDaoSession) result.result;
        }
        // Both generic overrides forward to the typed factories, so greenDAO callers and direct
        // callers get the same session type.
        return newCityInfoSession(identityScopeType);
    }

    @Override
    public AbstractDaoSession newSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], AbstractDaoSession.class);
        if (result.isSupported) {
            return (AbstractDaoSession) result.result;
        }
        return newCityInfoSession();
    }
}
