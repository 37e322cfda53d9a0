/*
 * Opens zhuan_pangucategory.db at DaoMaster's schema version. On any version change, up or down,
 * it drops all tables and recreates them, so all stored category data is lost. It also holds a
 * static DaoSession2 set through setSession.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class PanguCategoryOpenHelper extends DaoMaster.DaoMasterOpenHelper {
	/**
	 * Static, so a single session is shared by every helper instance and stays for the life of the
	 * process.
	 */
	private static DaoSession2 session;

	public PanguCategoryOpenHelper(Context context) {
		super(context, "zhuan_pangucategory.db");
	}


	public static void setSession(DaoSession2 session) {
		PanguCategoryOpenHelper.session = session;
	}

	@Override
	public void onDowngrade(SQLiteDatabase db,int oldVersion,int newVersion) {
	    String s = "onDowngrade oldVersion = " + oldVersion + " , newVersion =" + newVersion;
	    if (oldVersion > newVersion) {//降级
	        // Tables are dropped with IF EXISTS so a partly missing schema does not stop the
	        // rebuild, then onCreate creates them all again empty.
	        DaoMaster.dropAllTables(wrap(db), true);
	        onCreate(wrap(db));
	    }
	}

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        String s = "onUpgrade oldVersion = " + oldVersion + " , newVersion =" + newVersion;
        // For example, opening a version 2 file with SCHEMA_VERSION 3 empties and rebuilds every
        // table.
        if (oldVersion < newVersion) {//升级
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
	
}
