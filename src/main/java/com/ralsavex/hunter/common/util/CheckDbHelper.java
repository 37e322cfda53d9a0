/*
 * Opens the greenDAO database file named check.db through the city-info DAO master's open helper,
 * and on a version change rebuilds the schema by dropping every table and calling onCreate again.
 * Both callbacks first offer the call to PatchProxy and return at once when a patch handles it.
 * Both rebuild only when the stored version is above the requested one, so a plain upgrade keeps
 * the existing tables.
 */
package com.ralsavex.hunter.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.common.db.CityInfoDaoMaster;

import org.greenrobot.greendao.database.Database;

public class CheckDbHelper extends CityInfoDaoMaster.OpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckDbHelper(Context context) {
        super(context, "check.db");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 10472, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
        // Only a higher old version triggers the rebuild: going from 3 to 2 drops and recreates
        // every table, while going from 2 to 3 returns with the tables as they were.
        if (oldVersion > newVersion) {
            CityInfoDaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Object[] objArr = {db, new Integer(oldVersion), new Integer(newVersion)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10473, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (oldVersion > newVersion) {
            // The raw SQLiteDatabase is wrapped into greenDAO's Database type because
            // dropAllTables and onCreate take that type.
            CityInfoDaoMaster.dropAllTables(wrap(db), true);
            onCreate(wrap(db));
        }
    }
}
