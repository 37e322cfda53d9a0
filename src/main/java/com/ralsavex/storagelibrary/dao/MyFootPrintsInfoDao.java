/*
 * Maps MyFootPrintsInfo entities to the MY_FOOT_PRINTS_INFO SQLite table for greenDAO. The table
 * has two TEXT columns: a string primary key and a timestamp. The static createTable and dropTable
 * helpers build the schema SQL. The instance overrides translate between an entity and a statement
 * or cursor row, using the column order fixed in Properties: index 0 is INFO_ID and index 1 is
 * TIMESTAMP. Every method except isEntityUpdateable first asks Robust's PatchProxy whether a patch
 * handles the call, and returns the patch's result if it does.
 */
package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

@NBSInstrumented
@Keep
public class MyFootPrintsInfoDao extends AbstractDao<MyFootPrintsInfo, String> {

    public static final String TABLENAME = "MY_FOOT_PRINTS_INFO";

    /**
     * Robust's patch hook for this class, passed to every PatchProxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity MyFootPrintsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal (0, 1) must match the column's position in createTable's SQL and the cursor
         * offsets used by readKey and readEntity; true marks INFO_ID as the primary key.
         */
        public final static Property InfoId = new Property(0, String.class, "infoId", true, "INFO_ID");
        public final static Property Timestamp = new Property(1, String.class, "timestamp", false, "TIMESTAMP");
    }

    public MyFootPrintsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MyFootPrintsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 36575, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "MY_FOOT_PRINTS_INFO"
        // (...), so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"MY_FOOT_PRINTS_INFO\" (" +
                "\"INFO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: infoId
                "\"TIMESTAMP\" TEXT);"; // 1: timestamp
        // db is typed SQLiteDatabase, so any non-null db takes the else branch and the statement
        // runs through NBSSQLiteInstrumentation.execSQL.
        if (!(db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 36576, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_FOOT_PRINTS_INFO\"";
        if (!(db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MyFootPrintsInfo entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 36577, new Class[]{SQLiteStatement.class, MyFootPrintsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statement can be reused for many entities, so bindings are cleared first; a null
        // field then leaves its parameter as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            // SQLiteStatement parameters are 1-based, so property index 0 binds at position 1 and
            // index 1 at position 2.
            stmt.bindString(1, infoId);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(2, timestamp);
        }
        
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 36578, new Class[]{Cursor.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key is the first column of the row slice that starts at offset; with offset 3 it
        // reads column 3. A NULL column yields null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MyFootPrintsInfo readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 36579, new Class[]{Cursor.class, Integer.TYPE}, MyFootPrintsInfo.class);
        if (result.isSupported) {
            return (MyFootPrintsInfo) result.result;
        }
        // Builds a new entity from columns offset and offset+1 in Properties order; NULL columns
        // become null fields.
        return new MyFootPrintsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // timestamp
        );
    }

    @Override
    public void readEntity(Cursor cursor, MyFootPrintsInfo entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 36580, new Class[]{Cursor.class, MyFootPrintsInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites both fields of the given entity in place, setting a field to null when its
        // column is NULL.
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    public String updateKeyAfterInsert(MyFootPrintsInfo entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 36581, new Class[]{MyFootPrintsInfo.class, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key is the caller-supplied INFO_ID string, not SQLite's rowid, so rowId is ignored
        // and the entity's own id comes back unchanged.
        return entity.getInfoId();
    }
    
    @Override
    public String getKey(MyFootPrintsInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 36582, new Class[]{MyFootPrintsInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getInfoId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities of this type after they are stored.
        return true;
    }
    
}
