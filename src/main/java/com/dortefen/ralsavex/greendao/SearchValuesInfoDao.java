/*
 * Stores SearchValuesInfo objects in SEARCH_VALUES_INFO through greenDAO, keyed by the text column
 * KEY, which is the last of six text columns and the only one declared NOT NULL. Binding and
 * reading use bind index equal to ordinal plus one and cursor column equal to offset plus ordinal,
 * and every field, key included, is bound and read with a null check.
 * _querySearchParamsInfo_ValuesList returns all rows whose V equals a given string. It builds its
 * Query once under a lock, then gives each calling thread its own copy before setting the
 * parameter.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.SearchValuesInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SEARCH_VALUES_INFO".
*/
@NBSInstrumented
public class SearchValuesInfoDao extends AbstractDao<SearchValuesInfo, String> {

    public static final String TABLENAME = "SEARCH_VALUES_INFO";

    /**
     * Properties of entity SearchValuesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * V is neither the key nor UNIQUE here, so many rows can share one V, and the value-list
         * query can return several rows for one value.
         */
        public final static Property V = new Property(0, String.class, "v", false, "V");
        public final static Property VId = new Property(1, String.class, "vId", false, "V_ID");
        public final static Property VName = new Property(2, String.class, "vName", false, "V_NAME");
        public final static Property MutexItems = new Property(3, String.class, "mutexItems", false, "MUTEX_ITEMS");
        public final static Property CateId = new Property(4, String.class, "cateId", false, "CATE_ID");
        /**
         * Key is ordinal 5, so it binds at index 6 and is read from column offset+5, not offset+0.
         */
        public final static Property Key = new Property(5, String.class, "key", true, "KEY");
    }

    /**
     * Null until the first call to _querySearchParamsInfo_ValuesList builds it under the lock on
     * this DAO; reused by every later call.
     */
    private Query<SearchValuesInfo> searchParamsInfo_ValuesListQuery;

    /**
     * Only passes the session to the base class; this DAO keeps no field for it and has no
     * attachEntity override.
     */
    public SearchValuesInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint);
        // Only KEY is NOT NULL, so SQLite rejects a row whose key is NULL; the other five columns
        // accept NULL.
        builder.append("\"SEARCH_VALUES_INFO\" (" +
                "\"V\" TEXT," + // 0: v
                "\"V_ID\" TEXT," + // 1: vId
                "\"V_NAME\" TEXT," + // 2: vName
                "\"MUTEX_ITEMS\" TEXT," + // 3: mutexItems
                "\"CATE_ID\" TEXT," + // 4: cateId
                "\"KEY\" TEXT PRIMARY KEY NOT NULL );"); // 5: key
        // Route through the monitoring agent when the database is a plain SQLiteDatabase
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(builder.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, builder.toString());
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table fails with an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_VALUES_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchValuesInfo entity) {
        // Clearing first resets all six parameters to NULL, so a null field below is written as
        // NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(1, v);
        }
 
        String vId = entity.getVId();
        if (vId != null) {
            stmt.bindString(2, vId);
        }
 
        String vName = entity.getVName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
 
        String mutexItems = entity.getMutexItems();
        if (mutexItems != null) {
            stmt.bindString(4, mutexItems);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(5, cateId);
        }
 
        // Unlike the other DAOs, the key is bound only when non-null; a null key leaves parameter
        // 6 NULL, and the NOT NULL constraint then rejects the insert.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(6, key);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchValuesInfo entity) {
        // Same mapping as the SQLiteStatement overload, for greenDAO's DatabaseStatement; keep
        // both in step.
        stmt.clearBindings();
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(1, v);
        }
 
        String vId = entity.getVId();
        if (vId != null) {
            stmt.bindString(2, vId);
        }
 
        String vName = entity.getVName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
 
        String mutexItems = entity.getMutexItems();
        if (mutexItems != null) {
            stmt.bindString(4, mutexItems);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(5, cateId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(6, key);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY is column offset+5; a NULL there yields null instead of a string.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    @Override
    public SearchValuesInfo readEntity(Cursor cursor, int offset) {
        // All six columns, key included, are tested with isNull before getString, so NULL comes
        // back as null.
        SearchValuesInfo entity = new SearchValuesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // v
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mutexItems
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cateId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // key
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchValuesInfo entity, int offset) {
        // Refills an existing instance field by field, writing null wherever the column is NULL.
        entity.setV(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMutexItems(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchValuesInfo entity, long rowId) {
        // rowId is ignored because the text KEY already on the entity is its identity, not
        // SQLite's rowid.
        return entity.getKey();
    }
    
    @Override
    public String getKey(SearchValuesInfo entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchValuesInfo entity) {
        // Answered per entity: false only when getKey() returns null, e.g. an entity built without
        // a key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call, a fixed property of the type.
        return true;
    }
    
    /** Lists the rows whose V column equals the given value; the query is built once and reused. */
    public List<SearchValuesInfo> _querySearchParamsInfo_ValuesList(String v) {
        // Locking on this DAO means concurrent first calls build the query only once; later calls
        // find the field already set.
        synchronized (this) {
            if (searchParamsInfo_ValuesListQuery == null) {
                QueryBuilder<SearchValuesInfo> queryBuilder = queryBuilder();
                // eq(null) is a placeholder that gives the query one parameter at index 0; each
                // call sets the real value below.
                queryBuilder.where(Properties.V.eq(null));
                searchParamsInfo_ValuesListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query for the calling thread, so setParameter on one thread
        // does not alter another thread's pending query.
        Query<SearchValuesInfo> query = searchParamsInfo_ValuesListQuery.forCurrentThread();
        query.setParameter(0, v);
        // Runs the query and loads every row whose V matches into a new list, each one built
        // through readEntity.
        return query.list();
    }

}
