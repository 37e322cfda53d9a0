/*
 * Maps CityInfo entities to rows of the CITY_INFO SQLite table for greenDAO. Static methods create
 * and drop the table. Typed methods copy an entity's seven fields into statement parameters and
 * read them back from a cursor, and the untyped Object overrides that greenDAO calls cast to
 * CityInfo and forward to them. The code field is the primary key, stored in the _id column; it is
 * read, tested and filled in after insert through the key methods. Every method except the
 * constructor and isEntityUpdateable first offers the call to PatchProxy. When a patch reports
 * isSupported, the method returns the patch's result instead of running its own body.
 */
package com.ralsavex.hunter.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_INFO".
 */
@NBSInstrumented
public class CityInfoDao extends AbstractDao {

    public static final String TABLENAME = "CITY_INFO";
    /**
     * Patch hook handed to every PatchProxy.proxy call in this class, both static and instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity CityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 to 6 give both the cursor column order read from offset and, plus one, the
         * statement parameter positions used by bindValues. Code maps to the _id column and is the
         * only property flagged as primary key.
         */
        public final static Property Code = new Property(0, Long.class, "code", true, "_id");
        public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentCode = new Property(3, Long.class, "parentCode", false, "PARENT_CODE");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Municipality = new Property(5, Integer.class, "municipality", false, "MUNICIPALITY");
        public final static Property CityOrder = new Property(6, Integer.class, "cityOrder", false, "CITY_ORDER");
    }


    /**
     * Built by a session (CityInfoDaoSession, MassDaoSession) with a config that the session cloned for itself.
     */
    public CityInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 because the proxy takes an Object array; a
        // supported patch has already done the work, so nothing is executed here.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10172, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same clause goes into both the table and the index statements, so with ifNotExists
        // true a repeat call on an existing database succeeds. With false, the CREATE fails in
        // SQLite once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting an entity
        // whose code is null yields a generated id.
        String createMainPartSql = "CREATE TABLE " + constraint + "\"CITY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PINYIN\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PARENT_CODE\" INTEGER," +
                "\"TYPE\" INTEGER," +
                "\"MUNICIPALITY\" INTEGER," +
                "\"CITY_ORDER\" INTEGER);";
        // A raw SQLiteDatabase is routed through the instrumentation wrapper's execSQL; any other
        // Database implementation runs the statement itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(createMainPartSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createMainPartSql);
        }
        // CREATE UNIQUE INDEX
        String createIndexPartSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CITY_INFO__id ON \"CITY_INFO\"" +
                " (\"_id\" ASC);";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(createIndexPartSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createIndexPartSql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10173, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifExists false the drop fails when the table is absent. No separate index drop is
        // issued because SQLite removes a table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills the 1-based parameters of a reused insert or update statement in property order, code
     * at 1 through cityOrder at 7.
     */
    public final void bindValues(DatabaseStatement stmt, CityInfo entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 10174, new Class[]{DatabaseStatement.class, CityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes each null field bind as SQL NULL. Without it, a statement reused
        // from the previous entity would keep that entity's value in any slot skipped below.
        stmt.clearBindings();
 
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer fields are widened to long because the statement binds integers only as
            // 64-bit values.
            stmt.bindLong(5, type);
        }
 
        Integer municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }
 
        Integer cityOrder = entity.getCityOrder();
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for callers holding a platform
     * SQLiteStatement; the two must stay in step or rows would differ depending on the path used.
     */
    public final void bindValues(SQLiteStatement stmt, CityInfo entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 10175, new Class[]{SQLiteStatement.class, CityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();
 
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Integer municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }
 
        Integer cityOrder = entity.getCityOrder();
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    /**
     * Builds a new entity from seven consecutive columns starting at offset. Each SQL NULL becomes
     * a null field, so numeric columns do not come back as 0; with offset 2, for example, name is
     * read from column 4 and cityOrder from column 8.
     */
    public CityInfo readCityInfo(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 10177, new Class[]{Cursor.class, Integer.TYPE}, CityInfo.class);
        if (result.isSupported) {
            return (CityInfo) result.result;
        }
        CityInfo entity = new CityInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pinyin
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parentCode
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // municipality
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // cityOrder
        );
        return entity;
    }

    /**
     * Overwrites all seven fields of an existing entity from the same columns readCityInfo reads,
     * leaving the object itself in place for anyone holding it.
     */
    public void readEntityFields(Cursor cursor, CityInfo entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 10178, new Class[]{Cursor.class, CityInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPinyin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMunicipality(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCityOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /**
     * Reads only the key column at offset, returning null when it holds SQL NULL.
     */
    public Long readCodeAt(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 10176, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * After an insert, stores the new row id as the entity's code and returns it; this is valid
     * because _id aliases the rowid.
     */
    public final Long updateCode(CityInfo entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 10179, new Class[]{CityInfo.class, Long.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        entity.setCode(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose code is unset.
     */
    public Long getPrimaryKey(CityInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10180, new Class[]{CityInfo.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /**
     * Entity must be non-null here; it counts as keyed once code is set, whether by the caller or
     * by updateCode after insert.
     */
    public boolean hasPrimaryKey(CityInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10181, new Class[]{CityInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return entity.getCode() != null;
    }

    /**
     * Returning true tells greenDAO that existing rows of this table may be updated and refreshed.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The Object overrides from here on are the entry points greenDAO's generic code uses. Each
     * casts to CityInfo, so any other type throws ClassCastException.
     */
    @Override
    public Object getKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10183, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getPrimaryKey((CityInfo) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10182, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPrimaryKey((CityInfo) entity);
    }

    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        if (PatchProxy.proxy(new Object[]{sQLiteStatement, obj}, this, changeQuickRedirect, false, 10185, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(sQLiteStatement, (CityInfo) obj);
    }

    @Override
    public void bindValues(DatabaseStatement databaseStatement, Object obj) {
        if (PatchProxy.proxy(new Object[]{databaseStatement, obj}, this, changeQuickRedirect, false, 10186, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(databaseStatement, (CityInfo) obj);
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int i) {
        if (PatchProxy.proxy(new Object[]{cursor, obj, new Integer(i)}, this, changeQuickRedirect, false, 10187, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        readEntityFields(cursor, (CityInfo) obj, i);
    }

    @Override
    public Object readKey(Cursor cursor, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, 10188, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readCodeAt(cursor, i);
    }

    @Override
    public Object readEntity(Cursor cursor, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, 10189, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readCityInfo(cursor, i);
    }

    @Override
    public Object updateKeyAfterInsert(Object obj, long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, new Long(j)}, this, changeQuickRedirect, false, 10184, new Class[]{Object.class, Long.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return updateCode((CityInfo) obj, j);
    }
}
