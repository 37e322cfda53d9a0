/*
 * Maps CategoryParamsInfo objects to rows of the CATEGORY_PARAMS_INFO SQLite table for greenDAO's
 * AbstractDao, which drives the calls. createTable and dropTable manage the schema, the two
 * bindValues overloads write an entity into an insert or update statement, and readKey and the
 * readEntity pair rebuild objects from cursor rows. All of them rely on one fixed column order,
 * the ordinals in Properties, so cursor offset n and statement position n+1 name the same column.
 * Schema statements go through the instrumentation helper when the handle is a raw SQLiteDatabase
 * and run directly otherwise. createTable must have run before any insert or query.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryParamsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_PARAMS_INFO".
 */
@NBSInstrumented
public class CategoryParamsInfoDao extends AbstractDao<CategoryParamsInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; that SQL spells the name out
     * literally instead of reading this field.
     */
    public static final String TABLENAME = "CATEGORY_PARAMS_INFO";

    /**
     * Properties of entity CategoryParamsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. It equals the cursor offset used by
         * readEntity and is one less than the bind position in bindValues. The fourth argument
         * marks the primary key, true only for Id, whose column is _id. Boxed types are nullable
         * columns, while the int properties ShowType to Order map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParamId = new Property(1, String.class, "paramId", false, "PARAM_ID");
        public final static Property ParamName = new Property(2, String.class, "paramName", false, "PARAM_NAME");
        public final static Property ParamGroupId = new Property(3, String.class, "paramGroupId", false, "PARAM_GROUP_ID");
        public final static Property InputCheckRegex = new Property(4, String.class, "inputCheckRegex", false, "INPUT_CHECK_REGEX");
        public final static Property ParamHint = new Property(5, String.class, "paramHint", false, "PARAM_HINT");
        public final static Property FalseTip = new Property(6, String.class, "falseTip", false, "FALSE_TIP");
        public final static Property Encryption = new Property(7, String.class, "encryption", false, "ENCRYPTION");
        public final static Property FilterType = new Property(8, String.class, "filterType", false, "FILTER_TYPE");
        public final static Property ParamGroupName = new Property(9, String.class, "paramGroupName", false, "PARAM_GROUP_NAME");
        /**
         * Boolean stored in an INTEGER column: bindValues writes 1 or 0, and readEntity turns any
         * nonzero value back into true.
         */
        public final static Property Necessary = new Property(10, Boolean.class, "necessary", false, "NECESSARY");
        public final static Property MultiSelect = new Property(11, Integer.class, "multiSelect", false, "MULTI_SELECT");
        public final static Property IsSearchable = new Property(12, Integer.class, "isSearchable", false, "IS_SEARCHABLE");
        public final static Property MaxSelectNum = new Property(13, Integer.class, "maxSelectNum", false, "MAX_SELECT_NUM");
        public final static Property ParamProperty = new Property(14, Integer.class, "paramProperty", false, "PARAM_PROPERTY");
        public final static Property ShowType = new Property(15, int.class, "showType", false, "SHOW_TYPE");
        public final static Property KeyPanel = new Property(16, int.class, "keyPanel", false, "KEY_PANEL");
        public final static Property MaxNum = new Property(17, int.class, "maxNum", false, "MAX_NUM");
        public final static Property Status = new Property(18, int.class, "status", false, "STATUS");
        /**
         * ORDER is an SQL keyword, which is why the schema SQL quotes every column name.
         */
        public final static Property Order = new Property(19, int.class, "order", false, "ORDER");
        public final static Property ParamTemplateId = new Property(20, String.class, "paramTemplateId", false, "PARAM_TEMPLATE_ID");
        public final static Property QueryUrl = new Property(21, String.class, "queryUrl", false, "QUERY_URL");
    }


    /**
     * config carries the table metadata AbstractDao works from; the session is handed straight to
     * the superclass.
     */
    public CategoryParamsInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes on both the table and the index, so a call with true
        // on an existing schema passes both statements without error; with false, a repeat call
        // fails on the table statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String createTableSql = "CREATE TABLE " + constraint + "\"CATEGORY_PARAMS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARAM_ID\" TEXT," + // 1: paramId
                "\"PARAM_NAME\" TEXT," + // 2: paramName
                "\"PARAM_GROUP_ID\" TEXT," + // 3: paramGroupId
                "\"INPUT_CHECK_REGEX\" TEXT," + // 4: inputCheckRegex
                "\"PARAM_HINT\" TEXT," + // 5: paramHint
                "\"FALSE_TIP\" TEXT," + // 6: falseTip
                "\"ENCRYPTION\" TEXT," + // 7: encryption
                "\"FILTER_TYPE\" TEXT," + // 8: filterType
                "\"PARAM_GROUP_NAME\" TEXT," + // 9: paramGroupName
                "\"NECESSARY\" INTEGER," + // 10: necessary
                "\"MULTI_SELECT\" INTEGER," + // 11: multiSelect
                "\"IS_SEARCHABLE\" INTEGER," + // 12: isSearchable
                "\"MAX_SELECT_NUM\" INTEGER," + // 13: maxSelectNum
                "\"PARAM_PROPERTY\" INTEGER," + // 14: paramProperty
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 15: showType
                "\"KEY_PANEL\" INTEGER NOT NULL ," + // 16: keyPanel
                "\"MAX_NUM\" INTEGER NOT NULL ," + // 17: maxNum
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"ORDER\" INTEGER NOT NULL ," + // 19: order
                "\"PARAM_TEMPLATE_ID\" TEXT," + // 20: paramTemplateId
                "\"QUERY_URL\" TEXT);"; // 21: queryUrl
        // Raw SQLiteDatabase instances are routed through the NBS instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        // The (Object) casts let the instanceof check and the downcast compile, since Database and
        // SQLiteDatabase are unrelated types; a greenDAO wrapper database takes the db.execSQL
        // branch.
        if (!isSqliteDatabase) {
            db.execSQL(createTableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createTableSql);
        }
        // 创建索引
        String createIndexSql =
                "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_PARAMS_INFO_PARAM_TEMPLATE_ID_PARAM_ID ON \"CATEGORY_PARAMS_INFO\"" +
                        " (\"PARAM_TEMPLATE_ID\" ASC,\"PARAM_ID\" ASC);";
        // Runs after the table statement because the index needs the table. The unique index on
        // (PARAM_TEMPLATE_ID, PARAM_ID) makes inserting a second row with the same non-null pair
        // fail with a constraint error; SQLite treats NULLs as distinct, so a row with either
        // value null never conflicts.
        if (!isSqliteDatabase) {
            db.execSQL(createIndexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createIndexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the unique index together with its table, so no separate index statement
        // is needed; with ifExists false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_PARAMS_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryParamsInfo entity) {
        // Statements are reused by AbstractDao, and SQLite keeps bindings until cleared, so
        // without this a position skipped below for a null value would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // Position 1 is _id; a null id leaves it NULL, so SQLite assigns the next AUTOINCREMENT
        // value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each getter is bound at the position whose setter readEntity uses for the same column,
        // so writing and reading back restores every field; for example, getCateTemplateId goes to
        // position 2 and is read back at offset 1 into setCateTemplateId.
        String paramId = entity.getCateTemplateId();
        if (paramId != null) {
            stmt.bindString(2, paramId);
        }
 
        String paramName = entity.getModelId();
        if (paramName != null) {
            stmt.bindString(3, paramName);
        }
 
        String paramGroupId = entity.getBrandId();
        if (paramGroupId != null) {
            stmt.bindString(4, paramGroupId);
        }
 
        String inputCheckRegex = entity.getSeriesId();
        if (inputCheckRegex != null) {
            stmt.bindString(5, inputCheckRegex);
        }
 
        String paramHint = entity.getParamTemplateId();
        if (paramHint != null) {
            stmt.bindString(6, paramHint);
        }
 
        String falseTip = entity.getCustomParamUrl();
        if (falseTip != null) {
            stmt.bindString(7, falseTip);
        }
 
        String encryption = entity.getCateName();
        if (encryption != null) {
            stmt.bindString(8, encryption);
        }
 
        String filterType = entity.getBrandName();
        if (filterType != null) {
            stmt.bindString(9, filterType);
        }
 
        String paramGroupName = entity.getSeriesName();
        if (paramGroupName != null) {
            stmt.bindString(10, paramGroupName);
        }
 
        Boolean necessary = entity.getDefaultFlag();
        if (necessary != null) {
            // The Boolean becomes 1 or 0 to fit the INTEGER column; a null value leaves position
            // 11 NULL.
            stmt.bindLong(11, necessary ? 1L: 0L);
        }
 
        Integer multiSelect = entity.getSortType();
        if (multiSelect != null) {
            stmt.bindLong(12, multiSelect);
        }
 
        Integer isSearchable = entity.getStatus();
        if (isSearchable != null) {
            stmt.bindLong(13, isSearchable);
        }
 
        Integer maxSelectNum = entity.getLevel();
        if (maxSelectNum != null) {
            stmt.bindLong(14, maxSelectNum);
        }
 
        Integer paramProperty = entity.getType();
        if (paramProperty != null) {
            stmt.bindLong(15, paramProperty);
        }
        // Positions 16 to 20 come from primitive ints and are bound every time, matching the NOT
        // NULL columns SHOW_TYPE through ORDER.
        stmt.bindLong(16, entity.getParamType());
        stmt.bindLong(17, entity.getVisible());
        stmt.bindLong(18, entity.getFlag());
        stmt.bindLong(19, entity.getCount());
        stmt.bindLong(20, entity.getOrder());
 
        String paramTemplateId = entity.getRemark();
        if (paramTemplateId != null) {
            stmt.bindString(21, paramTemplateId);
        }
 
        String queryUrl = entity.getExtra();
        if (queryUrl != null) {
            stmt.bindString(22, queryUrl);
        }
    }

    /**
     * Same column-by-column binding as the SQLiteStatement overload above, through greenDAO's
     * DatabaseStatement wrapper; any column change has to be made in both overloads at the same
     * positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryParamsInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paramId = entity.getCateTemplateId();
        if (paramId != null) {
            stmt.bindString(2, paramId);
        }
 
        String paramName = entity.getModelId();
        if (paramName != null) {
            stmt.bindString(3, paramName);
        }
 
        String paramGroupId = entity.getBrandId();
        if (paramGroupId != null) {
            stmt.bindString(4, paramGroupId);
        }
 
        String inputCheckRegex = entity.getSeriesId();
        if (inputCheckRegex != null) {
            stmt.bindString(5, inputCheckRegex);
        }
 
        String paramHint = entity.getParamTemplateId();
        if (paramHint != null) {
            stmt.bindString(6, paramHint);
        }
 
        String falseTip = entity.getCustomParamUrl();
        if (falseTip != null) {
            stmt.bindString(7, falseTip);
        }
 
        String encryption = entity.getCateName();
        if (encryption != null) {
            stmt.bindString(8, encryption);
        }
 
        String filterType = entity.getBrandName();
        if (filterType != null) {
            stmt.bindString(9, filterType);
        }
 
        String paramGroupName = entity.getSeriesName();
        if (paramGroupName != null) {
            stmt.bindString(10, paramGroupName);
        }
 
        Boolean necessary = entity.getDefaultFlag();
        if (necessary != null) {
            stmt.bindLong(11, necessary ? 1L: 0L);
        }
 
        Integer multiSelect = entity.getSortType();
        if (multiSelect != null) {
            stmt.bindLong(12, multiSelect);
        }
 
        Integer isSearchable = entity.getStatus();
        if (isSearchable != null) {
            stmt.bindLong(13, isSearchable);
        }
 
        Integer maxSelectNum = entity.getLevel();
        if (maxSelectNum != null) {
            stmt.bindLong(14, maxSelectNum);
        }
 
        Integer paramProperty = entity.getType();
        if (paramProperty != null) {
            stmt.bindLong(15, paramProperty);
        }
        stmt.bindLong(16, entity.getParamType());
        stmt.bindLong(17, entity.getVisible());
        stmt.bindLong(18, entity.getFlag());
        stmt.bindLong(19, entity.getCount());
        stmt.bindLong(20, entity.getOrder());
 
        String paramTemplateId = entity.getRemark();
        if (paramTemplateId != null) {
            stmt.bindString(21, paramTemplateId);
        }
 
        String queryUrl = entity.getExtra();
        if (queryUrl != null) {
            stmt.bindString(22, queryUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. offset is where this entity's columns begin in the row, which
        // is not 0 when a query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 22 columns starting at offset, passed to the constructor in
     * column order 0 to 21.
     */
    @Override
    public CategoryParamsInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes a Java null, while the five
        // NOT NULL int columns are read directly; for the flag at offset 10, a stored 1 gives true
        // and 0 gives false.
        CategoryParamsInfo entity = new CategoryParamsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramGroupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inputCheckRegex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramHint
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // falseTip
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // encryption
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filterType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // paramGroupName
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // necessary
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // multiSelect
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isSearchable
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // maxSelectNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // paramProperty
            cursor.getInt(offset + 15), // showType
            cursor.getInt(offset + 16), // keyPanel
            cursor.getInt(offset + 17), // maxNum
            cursor.getInt(offset + 18), // status
            cursor.getInt(offset + 19), // order
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // paramTemplateId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // queryUrl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * with the same offsets and null handling as the constructor path; a field whose column is
     * NULL is set to null, not left as it was.
     */
    @Override
    public void readEntity(Cursor cursor, CategoryParamsInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParamTemplateId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomParamUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCateName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrandName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSeriesName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDefaultFlag(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setSortType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLevel(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setParamType(cursor.getInt(offset + 15));
        entity.setVisible(cursor.getInt(offset + 16));
        entity.setFlag(cursor.getInt(offset + 17));
        entity.setCount(cursor.getInt(offset + 18));
        entity.setOrder(cursor.getInt(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtra(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /**
     * With an INTEGER PRIMARY KEY the rowid returned by insert is the _id value, so an insert
     * returning rowId 5 sets id to 5 and returns 5, after which getKey and hasKey report the
     * entity as stored.
     */
    @Override
    protected final Long updateKeyAfterInsert(CategoryParamsInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id is still unset, which holds until
     * updateKeyAfterInsert, readEntity or a caller's setId fills it.
     */
    @Override
    public Long getKey(CategoryParamsInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, which greenDAO reads as the entity already having a row.
     */
    @Override
    public boolean hasKey(CategoryParamsInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write the generated key back into the entity after insert
     * through updateKeyAfterInsert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
