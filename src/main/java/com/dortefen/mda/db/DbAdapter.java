/*
 * Stores analytics data in a local SQLite database with three tables: queued event strings,
 * per-type network usage totals and a single aggregate app-usage row. Callers write through
 * insertEvent, insertNetState and insertAppUsed, read back through pullEvents, pullNetStates and
 * pullAppUsed, then trim with deleteRecordsUpTo, clearTable or decrementAppUsedPv. These insert,
 * pull and trim methods open the database through the shared DbHelper and close the helper in a
 * finally block, so no connection is held between calls. A SQLiteException in most write paths
 * deletes the database file, and the next open recreates empty tables through onCreate. Event text
 * is encrypted with DataStructManager.secretKey when that key is non-empty and decrypted again
 * when pulled.
 */
package com.dortefen.mda.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.device.DeviceUtil;
import com.dortefen.d.crypto.CryptoUtils;
import com.dortefen.d.datastruct.DataStructManager;
import com.dortefen.d.datastruct.model.AppUsedStats;
import com.dortefen.d.datastruct.model.TimedEvent;
import com.dortefen.d.datastruct.model.UploadConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no state besides the helper; each method reaches the database through it.
 */
@NBSInstrumented
public class DbAdapter {

	/**
	 * Shared by all methods; because the insert, pull and trim methods call helper.close() when
	 * done, a later call gets a fresh connection from getWritableDatabase or getReadableDatabase.
	 */
	private final DbHelper helper;

	/**
	 * DbAdapter的构造函数
	 */
	public DbAdapter(Context context) {
		// Uses a fixed default name, so adapters built with this constructor share one database
		// file.
		this(context, "wmdalite");
	}

	/**
	 * DbAdapter的构造函数
	 */
	public DbAdapter(Context context, String appKey) {
		// The appKey is used directly as the database file name, so each distinct key gets its own
		// database.
		helper = new DbHelper(context, appKey);
	}

	/**
	 * Creates the schema at version 1 and keeps the database file handle for deletion and size
	 * checks.
	 */
	@NBSInstrumented
	public static class DbHelper extends SQLiteOpenHelper {
		
		/**
		 * Stays null if getDatabasePath throws in the constructor.
		 */
		private File dbFile = null;

		public DbHelper(Context context, String dbName) {
			// Version 1 is passed, so onUpgrade runs only if this number is raised; the null
			// factory selects the default cursor factory.
			super(context, dbName, null, 1);
			try {
				dbFile = context.getDatabasePath(dbName);
			} catch(Exception e) {
				DeviceUtil.logError("DbAdapter", "getDatabasePath exception: " + e.toString());
			}
		}
		
		/**
		 * Closes open connections before removing the file; the next getWritableDatabase then
		 * creates a new file and runs onCreate. Any exception, including one from a null dbFile,
		 * is only logged.
		 */
		public void deleteDatabase() {
			try {
				close();				
				dbFile.delete();
			} catch (Exception e) {
				DeviceUtil.logError("DbAdapter", "delete db exception: " + e.toString());
			}
		}
		
		/**
		 * Returns true when the file does not exist yet, or below API 9 where getUsableSpace is
		 * unavailable. Otherwise compares the file length with the larger of usable space and 2
		 * MB: 1 MB usable and a 1.5 MB file gives max(1 MB, 2 MB) = 2 MB ≥ 1.5 MB, so writing is
		 * allowed, while 1 MB usable and a 3 MB file returns false.
		 */
		public boolean hasEnoughSpace() {
			if (!dbFile.exists()) {
				return true;
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				return true;
			}
			return Math.max(dbFile.getUsableSpace(), 2 * 1024 * 1024) >= dbFile.length();
		}

		/**
		 * Creates the three tables; any failure is logged and swallowed, so a partly created
		 * schema can remain and later queries against a missing table raise SQLiteException.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,data STRING NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					// Statements are routed through the instrumentation wrapper, which takes the
					// database as its first argument; the same two-way pattern repeats for every
					// statement in this class.
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,data STRING NOT NULL, create_time INTEGER NOT NULL);");
				}
				
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_netstate (_id INTEGER PRIMARY KEY AUTOINCREMENT, type STRING NOT NULL, used INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_netstate (_id INTEGER PRIMARY KEY AUTOINCREMENT, type STRING NOT NULL, used INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				}
				
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_appused (_id INTEGER PRIMARY KEY AUTOINCREMENT, otimes INTEGER NOT NULL, used INTEGER NOT NULL, pv INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_appused (_id INTEGER PRIMARY KEY AUTOINCREMENT, otimes INTEGER NOT NULL, used INTEGER NOT NULL, pv INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				}

			} catch (Exception e) {
				DeviceUtil.logError("DbAdapter", "onCreate execSQL error: " + e.toString());
			}
		}

		/**
		 * Discards all stored data: the three tables are dropped and recreated with the version-1
		 * schema, so nothing is migrated.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("DROP TABLE IF EXISTS t_event");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS t_event");
				}
				
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("DROP TABLE IF EXISTS t_netstate");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS t_netstate");
				}
				
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("DROP TABLE IF EXISTS t_appused");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS t_appused");
				}

				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,data STRING NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT,data STRING NOT NULL, create_time INTEGER NOT NULL);");
				}
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_netstate (_id INTEGER PRIMARY KEY AUTOINCREMENT, type STRING NOT NULL, used INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_netstate (_id INTEGER PRIMARY KEY AUTOINCREMENT, type STRING NOT NULL, used INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				}
				
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("CREATE TABLE t_appused (_id INTEGER PRIMARY KEY AUTOINCREMENT, otimes INTEGER NOT NULL, used INTEGER NOT NULL, pv INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				} else {
					NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE t_appused (_id INTEGER PRIMARY KEY AUTOINCREMENT, otimes INTEGER NOT NULL, used INTEGER NOT NULL, pv INTEGER NOT NULL, create_time INTEGER NOT NULL);");
				}
			} catch (Exception e) {
				DeviceUtil.logError("DbAdapter", "onUpgrade execSQL error: " + e.toString());
			}
		}
	}

	/**
	 * Adds config.timestamp to the used total of the t_netstate row whose type equals config.name,
	 * inserting a row if none exists, and returns the table's row count afterwards. Returns -2
	 * without writing when hasEnoughSpace fails, and -1 on a SQLiteException, after deleting the
	 * database file. Example: a row ("wifi", 500) and a call with name "wifi" and timestamp 200
	 * gives used 700 and returns 1.
	 */
	public int insertNetState(TimedEvent config) {
		int ret = -1;
		if (!this.helper.hasEnoughSpace()) {
			DeviceUtil.logDebug("DbAdapter", "There is not enough space left on the device to store MDA data, so data was discarded");
			return -2;
		}		
		Cursor c = null;
		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			
			// findRecordId returns -1 when no row matches, which selects the insert branch;
			// AUTOINCREMENT ids start at 1, so a found row is always positive.
			final int _id = findRecordId(config.name, "t_netstate");
			
			if (_id > 0) {
				String sql = "update t_netstate set used = used+" + config.timestamp + " where _id = " + _id;
				if (!(db instanceof SQLiteDatabase)) {
		            db.execSQL(sql);
		        } else {
		        	NBSSQLiteInstrumentation.execSQL(db, sql);
		        }
			} else {
				final ContentValues cv = new ContentValues();
				cv.put("type", config.name);
				cv.put("used", config.timestamp);
				cv.put("create_time", System.currentTimeMillis());
				if (!(db instanceof SQLiteDatabase)) {
		            db.insert("t_netstate", null, cv);
		        } else {
		        	NBSSQLiteInstrumentation.insert(db, "t_netstate", null, cv);
		        }
			}
			
			if (!(db instanceof SQLiteDatabase)) {
	            c = db.rawQuery("SELECT COUNT(*) FROM t_netstate", null);
	        } else {
	        	c = NBSSQLiteInstrumentation.rawQuery(db, "SELECT COUNT(*) FROM t_netstate", null);
	        }
			// COUNT(*) yields exactly one row, so moveToFirst succeeds even for an empty table.
			c.moveToFirst();
			ret = c.getInt(0);
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not add MDA data to table t_event. Re-initializing database." + e);
		
			if (c != null) {
				c.close();
				c = null;
			}
			// The cursor was closed and nulled above so the finally block does not close it again
			// before the file is removed.
			helper.deleteDatabase();
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return ret;
	}
	
	/**
	 * Keeps t_appused as one aggregate row: the first call inserts it, later calls add config.used
	 * to used and increment otimes and pv when opened or pageView is set. Returns 1 on success, -2
	 * when space is short, and -1 on a SQLiteException after deleting the database.
	 */
	public int insertAppUsed(UploadConfig config) {
		int ret = -1;
		if (!this.helper.hasEnoughSpace()) {
			DeviceUtil.logDebug("DbAdapter", "There is not enough space left on the device to store MDA data, so data was discarded");
			return -2;
		}
		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			final int count = countRows("t_appused");
			
			if (count > 0) {
				// The update has no WHERE clause and so applies to every row; this method inserts
				// only when the table is empty, so that is the single aggregate row. Example: used
				// 30, otimes 2, pv 4 and a call with used 10, opened true, pageView false gives
				// used 40, otimes 3, pv 4.
				String sql = "update t_appused set used=used+" + config.used;
				if (config.opened) {
					sql += ",otimes = otimes+1 ";
				}
				if (config.pageView) {
					sql += ",pv = pv+1 ";
				}
				
				if (!(db instanceof SQLiteDatabase)) {
		            db.execSQL(sql);
		        } else {
		        	NBSSQLiteInstrumentation.execSQL(db, sql);
		        }
			} else {
				final ContentValues cv = new ContentValues();
				if (config.opened) {
					cv.put("otimes", 1);
				} else {
					cv.put("otimes", 0);
				}
				if (config.pageView) {
					cv.put("pv", 1);
				} else {
					cv.put("pv", 0);
				}				
				cv.put("used", config.used);
				cv.put("create_time", System.currentTimeMillis());
				if (!(db instanceof SQLiteDatabase)) {
		            db.insert("t_appused", null, cv);
		        } else {
		        	NBSSQLiteInstrumentation.insert(db, "t_appused", null, cv);
		        }
			}

			ret = 1;
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not add MDA data to table t_event. Re-initializing database." + e);

			helper.deleteDatabase();
		} finally {
			helper.close();
		}
		return ret;
	}

	/**
	 * Stores one event string in t_event and returns the table's row count after the insert, -2
	 * when space is short, or -1 after a SQLiteException, which also deletes the database.
	 */
	public int insertEvent(String event) {
		DeviceUtil.logDebug("DbAdapter", "insertEventJsonToDB " + event.toString());
		
		// Encryption happens before the space check; if CryptoUtils.encrypt throws, the original
		// text is stored as given.
		if (!TextUtils.isEmpty(DataStructManager.secretKey)) {
			try {
				event = CryptoUtils.encrypt(DataStructManager.secretKey, event);
			} catch (Exception e) {
				DeviceUtil.logError("DbAdapter", "encrypt event failed " + e.toString());
			}
		}
		
		if (!this.helper.hasEnoughSpace()) {
			DeviceUtil.logDebug("DbAdapter", "There is not enough space left on the device to store MDA data, so data was discarded");
			return -2;
		}
		
		int ret = -1;
		Cursor c = null;
		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			final ContentValues cv = new ContentValues();
			cv.put("data", event);
			cv.put("create_time", System.currentTimeMillis());
			if (!(db instanceof SQLiteDatabase)) {
	            db.insert("t_event", null, cv);
	        } else {
	        	NBSSQLiteInstrumentation.insert(db, "t_event", null, cv);
	        }
			
			if (!(db instanceof SQLiteDatabase)) {
	            c = db.rawQuery("SELECT COUNT(*) FROM t_event", null);
	        } else {
	        	c = NBSSQLiteInstrumentation.rawQuery(db, "SELECT COUNT(*) FROM t_event", null);
	        }
			c.moveToFirst();
			ret = c.getInt(0);
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not add MDA data to table t_event. Re-initializing database." + e);
		
			if (c != null) {
				c.close();
				c = null;
			}
			helper.deleteDatabase();
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return ret;
	}	
	
	/**
	 * Resets used and otimes to 0 and subtracts diff from pv in every t_appused row, and does
	 * nothing when the table is empty. Example: pv 7 and diff 5 leaves pv 2.
	 */
	public void decrementAppUsedPv(long diff) {
		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			final int count = countRows("t_appused");
			
			if (count > 0) {
				String sql = "update t_appused set used=0,otimes = 0,pv = pv-" + diff;
				
				if (!(db instanceof SQLiteDatabase)) {
		            db.execSQL(sql);
		        } else {
		        	NBSSQLiteInstrumentation.execSQL(db, sql);
		        }
			}
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "SQLiteException" + e);
			helper.deleteDatabase();
		} finally {
			helper.close();
		}
	}
	
	/**
	 * Deletes rows with _id up to and including last_id, as returned at the end of pullEvents, and
	 * returns how many rows remain. Returns -1 on a SQLiteException, after deleting the database
	 * file.
	 */
	public int deleteRecordsUpTo(final String TABLE, final String last_id) {
		Cursor c = null;
		int ret = -1;

		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			// last_id is placed into the clause as text, so it has to be a numeric id string.
			String whereClause = "_id <= " + last_id;
			if (!(db instanceof SQLiteDatabase)) {
				db.delete(TABLE, whereClause, null);
			} else {
				NBSSQLiteInstrumentation.delete(db, TABLE, whereClause, null);
			}
			
			if (!(db instanceof SQLiteDatabase)) {
	            c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
	        } else {
	        	c = NBSSQLiteInstrumentation.rawQuery(db, "SELECT COUNT(*) FROM " + TABLE, null);
	        }
			c.moveToFirst();
			ret = c.getInt(0);
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not clean sent records from " + TABLE + e);
			
			helper.deleteDatabase();
		} finally {
			helper.close();
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return ret;
	}
	
	/**
	 * Removes every row but keeps the table; AUTOINCREMENT ids continue from where they were
	 * rather than restarting. On a SQLiteException the database file is deleted.
	 */
	public void clearTable(String TABLE) {
		try {
			final SQLiteDatabase db = helper.getWritableDatabase();
			String sql = "DELETE FROM " + TABLE;
			if (!(db instanceof SQLiteDatabase)) {
	            db.execSQL(sql);
	        } else {
	        	NBSSQLiteInstrumentation.execSQL(db, sql);
	        }
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not clean sent records from " + TABLE + ", deleting database" + e);
			
			helper.deleteDatabase();
		} finally {
			helper.close();
		}
	}
	
	/**
	 * Returns 0 both for an empty table and on any exception, such as a missing table, so callers
	 * cannot tell the two apart. It does not close the helper, so the connection already opened by
	 * insertAppUsed or decrementAppUsedPv stays usable after this call.
	 */
	public int countRows(String TABLE) {
		int ret = 0;
		Cursor c = null;
		try {
			final SQLiteDatabase db = helper.getReadableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
	            c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
	        } else {
	        	c = NBSSQLiteInstrumentation.rawQuery(db, "SELECT COUNT(*) FROM " + TABLE, null);
	        }
			c.moveToFirst();
			ret = c.getInt(0);
		} catch (Exception e) {
			DeviceUtil.logError("DbAdapter", "rowCountOfTable exception: " + e.toString());
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the _id of the first row whose type column equals type, or -1 when none matches or
	 * the query fails; only t_netstate has a type column. Like countRows, it leaves the helper
	 * open.
	 */
	public int findRecordId(String type, String TABLE) {
		int ret = -1;
		Cursor cursor = null;		
		try {
			final SQLiteDatabase db = helper.getReadableDatabase();
			String sql = "select _id,type from " + TABLE + " where type=?";
			// the type is bound as an argument instead of being pasted into the query
			String[] args = new String[] { String.valueOf(type) };
			if (!(db instanceof SQLiteDatabase)) {
	            cursor = db.rawQuery(sql, args);
	        } else {
	        	cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
	        }
			
			if (cursor.moveToFirst()) {
				int i = cursor.getColumnIndex("_id");
				ret = cursor.getInt(i);
			}			
		} catch (final SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Query failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}
	
	/**
	 * Reads up to 1000 events in ascending _id order, decrypting each when a secret key is set,
	 * and appends the _id of the last row read as the final list element. Example: rows 5, 6 and 7
	 * give [data5, data6, data7, "7"], and passing "7" to deleteRecordsUpTo removes exactly that
	 * batch.
	 */
	public ArrayList<String> pullEvents() {
		Cursor cur = null;
		String last_id = null;
		ArrayList<String> ret = null;
		try {
			final SQLiteDatabase db = helper.getReadableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
	            cur = db.rawQuery("SELECT _id,data FROM t_event ORDER BY _id ASC limit 1000", null);
	        } else {
	        	cur = NBSSQLiteInstrumentation.rawQuery(db, "SELECT _id,data FROM t_event ORDER BY _id ASC limit 1000", null);
	        }
						
			ret = new ArrayList<String>();
			while (cur.moveToNext()) {
				// isLast marks the final row of the 1000-row window, so last_id also covers an
				// event later skipped for failing decryption, and deleteRecordsUpTo removes it
				// with the batch.
				if (cur.isLast()) {
					int i = cur.getColumnIndex("_id");
					last_id = cur.getString(i);
				}
				
				int i = cur.getColumnIndex("data");
				String s = null;
				s = cur.getString(i);
				
				// an event that cannot be decrypted is skipped
				try {
					if (!TextUtils.isEmpty(DataStructManager.secretKey)) {
						s = CryptoUtils.decrypt(DataStructManager.secretKey, s);
					}
					ret.add(s);
				} catch (Exception e) {
					DeviceUtil.logDebug("DbAdapter", "decrypt event failed " + e.toString());
				}
			}
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not pull records for MDA out of database " + "t_event" + e);
			ret = null;
		} finally {
			helper.close();
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}

		// With no rows last_id stays null and the empty list becomes null; a failed query also
		// returns null, so callers check for null rather than for an empty list.
		if (last_id != null && ret != null) {
			ret.add(last_id);
		} else {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Returns each t_netstate row as a TimedEvent of type and accumulated used value, newest _id
	 * first. An empty table gives an empty list, and a query that fails before the list is created
	 * gives null.
	 */
	public ArrayList<TimedEvent> pullNetStates() {
		Cursor cur = null;
		ArrayList<TimedEvent> ret = null;
		try {
			final SQLiteDatabase db = helper.getReadableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
	            cur = db.rawQuery("SELECT * FROM t_netstate ORDER BY _id desc ", null);
	        } else {
	        	cur = NBSSQLiteInstrumentation.rawQuery(db, "SELECT * FROM t_netstate ORDER BY _id desc ", null);
	        }
			ret = new ArrayList<TimedEvent>();
			while (cur.moveToNext()) {
				int i = cur.getColumnIndex("type");
				String type = cur.getString(i);
				
				i = cur.getColumnIndex("used");
				long used = cur.getLong(i);
				
				ret.add(new TimedEvent(type, used));
			}
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not pull records for MDA out of database t_netstate" + e);
		} finally {
			helper.close();
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
		return ret;
	}
	
	/**
	 * Builds one AppUsedStats from t_appused; the loop overwrites its values on each row, so with
	 * rows in descending _id order the oldest row's values are kept. An empty table yields zeros,
	 * and a SQLiteException yields null.
	 */
	public AppUsedStats pullAppUsed() {
		Cursor cur = null;
		AppUsedStats ret = null;
		try {
			final SQLiteDatabase db = helper.getReadableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
	            cur = db.rawQuery("SELECT * FROM t_appused ORDER BY _id desc ", null);
	        } else {
	        	cur = NBSSQLiteInstrumentation.rawQuery(db, "SELECT * FROM t_appused ORDER BY _id desc ", null);
	        }
			int otimes = 0;
			long used = 0;
			long pv = 0;
			while (cur.moveToNext()) {
				int i = cur.getColumnIndex("otimes");
				 otimes = cur.getInt(i);
				
				i = cur.getColumnIndex("used");
				 // used and pv are read with getInt and widened to long.
				 used = cur.getInt(i);
				 
				i = cur.getColumnIndex("pv");
				  pv = cur.getInt(i);
			}
			ret = new AppUsedStats(otimes, used, pv);
		} catch (SQLiteException e) {
			DeviceUtil.logError("DbAdapter", "Could not pull records for MDA out of database t_netstate" + e);
			ret = null;
		} finally {
			helper.close();
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
		return ret;
	}

	/**
	 * Counts queued event rows through countRows, so it also returns 0 on failure.
	 */
	public int countEvents() {
		final String tableName = "t_event";
		return countRows(tableName);
	}
	
}
