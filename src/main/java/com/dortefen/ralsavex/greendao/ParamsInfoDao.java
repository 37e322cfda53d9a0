/*
 * Maps ParamsInfo objects to rows of the PARAMS_INFO table through greenDAO, keyed by the text
 * column V, which the caller supplies. Properties fixes each column's position. The createTable
 * column order, both bindValues overloads (which bind at position plus one) and both readEntity
 * methods (which read at offset plus position) must all follow it. Rows written by bindValues come
 * back through readEntity. queryByCateId keeps one lazily built query that all threads share, each
 * through its own copy.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.ParamsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented

/**
 * DAO for table "PARAMS_INFO".
*/
public class ParamsInfoDao extends AbstractDao<ParamsInfo, String> {

    /**
     * Must match the table name quoted in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PARAMS_INFO";

    /**
     * Properties of entity ParamsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * V is the primary key (fourth argument true) at ordinal 0, so it is bound at statement
         * index 1 and read at cursor column offset + 0.
         */
        public final static Property V = new Property(0, String.class, "v", true, "V");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ParamId = new Property(2, String.class, "paramId", false, "PARAM_ID");
        public final static Property ParamName = new Property(3, String.class, "paramName", false, "PARAM_NAME");
        /**
         * Necessary is a Boolean kept in an INTEGER column: true is stored as 1, false as 0, and
         * null as NULL.
         */
        public final static Property Necessary = new Property(4, Boolean.class, "necessary", false, "NECESSARY");
        public final static Property ParamParentId = new Property(5, String.class, "paramParentId", false, "PARAM_PARENT_ID");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property MultiSelect = new Property(7, Integer.class, "multiSelect", false, "MULTI_SELECT");
        public final static Property IsSearchable = new Property(8, Integer.class, "isSearchable", false, "IS_SEARCHABLE");
        public final static Property MaxSelectNum = new Property(9, Integer.class, "maxSelectNum", false, "MAX_SELECT_NUM");
        public final static Property ParamProperty = new Property(10, Integer.class, "paramProperty", false, "PARAM_PROPERTY");
    }

    /**
     * Built on the first call of queryByCateId and then reused; it is created under this DAO's
     * monitor.
     */
    private Query<ParamsInfo> cateIdQuery;
    /**
     * Kept for attachEntity, which passes it on to each entity it receives. The base class gets
     * the same session through the super call.
     */
    private MassDaoSession daoSession;

    public ParamsInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when PARAMS_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"PARAMS_INFO\" (" +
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
                "\"PARAM_PROPERTY\" INTEGER);"; // 10: paramProperty
        // A raw SQLiteDatabase runs the DDL through the instrumentation helper. Any other Database
        // runs it through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored row. With ifExists false, a missing table makes
        // the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAMS_INFO\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamsInfo entity) {
        // The statement is reused across entities. A null field is skipped below, so without this
        // reset it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        // V is bound with no null check, matching its NOT NULL PRIMARY KEY column, so V must be
        // set before the entity is written.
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
            // Example: TRUE binds 1, FALSE binds 0, and null leaves index 5 unbound, so it becomes
            // NULL.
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
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's statement type. The two must
     * stay identical index for index, or rows written by one path would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamsInfo entity) {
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
    }

    @Override
    protected final void attachEntity(ParamsInfo entity) {
        // The base attach runs first, then the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final String updateKeyAfterInsert(ParamsInfo entity, long rowId) {
        return entity.getV();
    }
    
    @Override
    public String getKey(ParamsInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getV();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParamsInfo entity) {
        // Always throws for this entity type, so its key is read through getKey, which returns V.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ParamsInfo readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its Properties ordinal. For example, with offset
        // 3 in a joined cursor, paramName comes from column 6. NECESSARY is read as a short and
        // any non-zero value becomes true.
        ParamsInfo entity = new ParamsInfo(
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
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // paramProperty
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParamsInfo entity, int offset) {
        // Refills an existing instance in place, using the same column positions and null handling
        // as the constructor form above.
        entity.setV(cursor.getString(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParamId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same non-zero test as readEntity: 0 gives false, 1 gives true, and NULL gives null.
        entity.setNecessary(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setParamParentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMultiSelect(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsSearchable(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMaxSelectNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setParamProperty(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset readEntity uses.
        return cursor.getString(offset + 0);
    }    
    
    /** Returns all entries with the given category id, using a cached query bound to the current thread. */
    public List<ParamsInfo> queryByCateId(String cateId) {
        // Locking on the DAO makes concurrent first calls build cateIdQuery only once.
        synchronized (this) {
            if (cateIdQuery == null) {
                QueryBuilder<ParamsInfo> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder. The real category id is set on each call
                // as parameter 0, the first and only condition.
                queryBuilder.where(Properties.CateId.eq(null));
                cateIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here does not
        // change a query another thread is running.
        Query<ParamsInfo> query = cateIdQuery.forCurrentThread();
        query.setParameter(0, cateId);
        // Runs the query and loads all matching rows at once. No match gives an empty list.
        return query.list();
    }

}
