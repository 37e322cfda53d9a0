/*
 * Maps CategoryParamRuleInfo objects to the five-column CATEGORY_PARAM_RULE_INFO table for
 * greenDAO. Properties, the CREATE statement, the bind slots (ordinal + 1) and the cursor reads
 * (offset + ordinal) all follow one order: id, paramTemplateId, ruleType, relation, paramRules. No
 * index is created besides the primary key, so several rows may share a paramTemplateId. A null
 * row id is filled in by SQLite on insert and copied back to the entity.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryParamRuleInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_PARAM_RULE_INFO".
 */
@NBSInstrumented
public class CategoryParamRuleInfoDao extends AbstractDao<CategoryParamRuleInfo, Long> {

    /**
     * Matches the table name quoted inside the DDL strings below, so a rename has to change both.
     */
    public static final String TABLENAME = "CATEGORY_PARAM_RULE_INFO";

    /**
     * Properties of entity CategoryParamRuleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in _id. RuleType has ordinal 2, so it binds at slot 3
         * and is read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParamTemplateId = new Property(1, String.class, "paramTemplateId", false, "PARAM_TEMPLATE_ID");
        public final static Property RuleType = new Property(2, int.class, "ruleType", false, "RULE_TYPE");
        public final static Property Relation = new Property(3, String.class, "relation", false, "RELATION");
        public final static Property ParamRules = new Property(4, String.class, "paramRules", false, "PARAM_RULES");
    }


    public CategoryParamRuleInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table already exists. With true,
        // a second call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CATEGORY_PARAM_RULE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARAM_TEMPLATE_ID\" TEXT," + // 1: paramTemplateId
                "\"RULE_TYPE\" INTEGER NOT NULL ," + // 2: ruleType
                "\"RELATION\" TEXT," + // 3: relation
                "\"PARAM_RULES\" TEXT);"; // 4: paramRules
        // A raw SQLiteDatabase goes through the NBS instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            // This branch is taken for greenDAO's own Database implementations. Widening to Object
            // above lets the instanceof compile across the unrelated types.
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error. With false, it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_PARAM_RULE_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryParamRuleInfo entity) {
        // Clearing first resets every slot to NULL, so a null relation or paramRules skipped below
        // does not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null id stays unbound, so SQLite assigns the AUTOINCREMENT key during insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paramTemplateId = entity.getParamTemplateId();
        if (paramTemplateId != null) {
            stmt.bindString(2, paramTemplateId);
        }
        // ruleType is a primitive and is always bound, which matches the RULE_TYPE NOT NULL
        // column. An unset value is stored as 0.
        stmt.bindLong(3, entity.getRuleType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }
 
        String paramRules = entity.getParamRules();
        if (paramRules != null) {
            stmt.bindString(5, paramRules);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryParamRuleInfo entity) {
        // Uses the same slot layout as the SQLiteStatement overload above, so the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paramTemplateId = entity.getParamTemplateId();
        if (paramTemplateId != null) {
            stmt.bindString(2, paramTemplateId);
        }
        stmt.bindLong(3, entity.getRuleType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }
 
        String paramRules = entity.getParamRules();
        if (paramRules != null) {
            stmt.bindString(5, paramRules);
        }
    }

    @Override
    public Long getKey(CategoryParamRuleInfo entity) {
        // A null entity yields null rather than failing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryParamRuleInfo entity) {
        // Expects a non-null entity. A null id means no row id has been assigned yet.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CategoryParamRuleInfo readEntity(Cursor cursor, int offset) {
        // Column i sits at offset + i, so with offset 0, relation is column 3 and paramRules is
        // column 4. RULE_TYPE is NOT NULL, so it is read without an isNull check.
        CategoryParamRuleInfo entity = new CategoryParamRuleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramTemplateId
            cursor.getInt(offset + 2), // ruleType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // relation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // paramRules
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryParamRuleInfo entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructing
        // overload above.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParamTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRuleType(cursor.getInt(offset + 2));
        entity.setRelation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParamRules(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryParamRuleInfo entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity so that later updates and deletes on
        // this object address its row.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
