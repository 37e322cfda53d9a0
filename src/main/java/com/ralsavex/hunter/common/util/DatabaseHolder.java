/*
 * Lazily opens one city info database session for the whole app on the first getDatabase call. It
 * uses double-checked locking over a writable database from CheckDbHelper.
 */
package com.ralsavex.hunter.common.util;

import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.common.db.CityInfoDaoMaster;
import com.ralsavex.hunter.common.db.CityInfoDaoSession;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DatabaseHolder {
    /**
     * Volatile so that a thread skipping the lock sees a fully built session.
     */
    private static volatile CityInfoDaoSession database;

    public static CityInfoDaoSession getDatabase() {
        if (database == null) {
            synchronized (DatabaseHolder.class) {
                if (database == null) {
                    DatabaseOpenHelper helper = new CheckDbHelper(AppInitializer.getApp());
                    database = new CityInfoDaoMaster(helper.getWritableDb()).newCityInfoSession();
                }
            }
        }
        return database;
    }
}
