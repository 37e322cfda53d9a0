/*
 * Persists SearchParamsInfo objects in the SEARCH_PARAMS_INFO table through greenDAO, with the
 * text column V as primary key and eleven nullable columns holding strings, integers and one
 * boolean. DDL from createTable and dropTable goes either straight to the Database or to
 * NBSSQLiteInstrumentation.execSQL, depending on whether the object is an Android SQLiteDatabase.
 * Writes go through the two bindValues overloads and reads through readKey and the two readEntity
 * methods. Both sides use the same twelve positions, with bind index equal to ordinal plus one and
 * cursor column equal to offset plus ordinal. attachEntity gives loaded entities the
 * MassDaoSession passed to the constructor.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.SearchParamsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_PARAMS_INFO".
*/
@NBSInstrumented
public class SearchParamsInfoDao extends AbstractDao<SearchParamsInfo, String> {

    public static final String TABLENAME = "SEARCH_PARAMS_INFO";

    /**
     * Properties of entity SearchParamsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * V is the primary key here; SearchValuesInfo rows carry a V column of the same name,
         * which SearchValuesInfoDao's value-list query matches on.
         */
        public final static Property V = new Property(0, String.class, "v", true, "V");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ParamId = new Property(2, String.class, "paramId", false, "PARAM_ID");
        public final static Property ParamName = new Property(3, String.class, "paramName", false, "PARAM_NAME");
        /**
         * Necessary is the only Boolean property; SQLite has no boolean type, so it lives in an
         * INTEGER column as 1 or 0.
         */
        public final static Property Necessary = new Property(4, Boolean.class, "necessary", false, "NECESSARY");
        public final static Property ParamParentId = new Property(5, String.class, "paramParentId", false, "PARAM_PARENT_ID");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        /**
         * Properties 7 to 10 are Integer, stored as INTEGER, bound with bindLong and read back
         * with getInt.
         */
        public final static Property MultiSelect = new Property(7, Integer.class, "multiSelect", false, "MULTI_SELECT");
        public final static Property IsSearchable = new Property(8, Integer.class, "isSearchable", false, "IS_SEARCHABLE");
        public final static Property MaxSelectNum = new Property(9, Integer.class, "maxSelectNum", false, "MAX_SELECT_NUM");
        public final static Property ParamProperty = new Property(10, Integer.class, "paramProperty", false, "PARAM_PROPERTY");
        public final static Property FilterType = new Property(11, String.class, "filterType", false, "FILTER_TYPE");
    }

    /**
     * Kept so attachEntity can pass this session to each attached entity.
     */
    private MassDaoSession daoSession;

    public SearchParamsInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this on an existing table does nothing instead of raising an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint);
        // This column order fixes the positions every bind and read below relies on; inserting a
        // column in the middle shifts every later index in all of them.
        builder.append("\"SEARCH_PARAMS_INFO\" (" +
                "\"V\" TEXT PRIMARY KEY NOT NULL ," + // 0: v
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"PARAM_ID\" TEXT," + // 2: paramId
                "\"PARAM_NAME\" TEXT," + // 3: paramName
                "\"NECESSARY\" INTEGER," + // 4: necessary
                "\"PARAM_PARENT_ID\" TEXT," + // 5: paramParentId
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"MULTI_SELECT\" INTEGER," + // 7: multiSelect
                "\"IS_SEARCHABLE\" INTEGER," + // 8: isSearchable
                "\"MAX_SELECT_NUM\" INTEGER," + // 9: maxSelectNum
                "\"PARAM_PROPERTY\" INTEGER," + // 10: paramProperty
                "\"FILTER_TYPE\" TEXT);"); // 11: filterType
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_PARAMS_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchParamsInfo entity) {
        // clearBindings sets all twelve parameters back to NULL, so each field skipped below as
        // null is written as NULL, not as a value left over from an earlier bind.
        stmt.clearBindings();
 
        // V is bound without a null check, so it must be non-null; every other column is skipped
        // when null.
        stmt.bindString(1, entity.getV());
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.getParamId();
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.getNecessary();
        if (necessary != null) {
            // true binds 1L and false binds 0L; a null Boolean leaves parameter 5 NULL.
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.getParamParentId();
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        // Integers widen to long for bindLong, e.g. multiSelect 3 binds as 3L at index 8, ordinal
        // 7 plus one.
        Integer multiSelect = entity.getMultiSelect();
        if (multiSelect != null) {
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.getIsSearchable();
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.getMaxSelectNum();
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.getParamProperty();
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
 
        String filterType = entity.getFilterType();
        if (filterType != null) {
            // FILTER_TYPE is ordinal 11, so it binds at index 12, the last parameter.
            stmt.bindString(12, filterType);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchParamsInfo entity) {
        // Same mapping as the SQLiteStatement overload, for greenDAO's DatabaseStatement; the two
        // must stay in step.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getV());
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.getParamId();
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.getNecessary();
        if (necessary != null) {
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.getParamParentId();
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        Integer multiSelect = entity.getMultiSelect();
        if (multiSelect != null) {
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.getIsSearchable();
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.getMaxSelectNum();
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.getParamProperty();
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
 
        String filterType = entity.getFilterType();
        if (filterType != null) {
            stmt.bindString(12, filterType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at the cursor's offset.
        return cursor.getString(offset + 0);
    }    

    @Override
    public SearchParamsInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before it is read; for NECESSARY, getShort !=
        // 0 makes any non-zero value true, so a stored 2 also reads as true, while NULL stays null
        // rather than false.
        SearchParamsInfo entity = new SearchParamsInfo( //
            cursor.getString(offset + 0), // v
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramName
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // necessary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramParentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // multiSelect
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isSearchable
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // maxSelectNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // paramProperty
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // filterType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchParamsInfo entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, from the same offsets
        // the constructor path uses.
        entity.setV(cursor.getString(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParamId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same boolean decoding as the constructor path: NULL gives null, 0 gives false, anything
        // else gives true.
        entity.setNecessary(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setParamParentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMultiSelect(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsSearchable(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMaxSelectNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setParamProperty(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFilterType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchParamsInfo entity, long rowId) {
        // rowId is ignored because the key is the text V already on the entity, not SQLite's
        // rowid.
        return entity.getV();
    }
    
    @Override
    public String getKey(SearchParamsInfo entity) {
        if(entity != null) {
            return entity.getV();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchParamsInfo entity) {
        // This type's key is treated as always present, so asking is not supported and every call
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call; it is a fixed property of the type, not a per-entity check.
        return true;
    }
    
    @Override
    protected final void attachEntity(SearchParamsInfo entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first; the entity then receives the session stored at
        // construction.
        entity.__setDaoSession(daoSession);
    }
    
}
