/*
 * Maps ParamsRule objects to rows of the PARAMS_RULE table through greenDAO, with the text CATE_ID
 * as the primary key, so at most one rule row exists per category id. Properties fixes the column
 * order shared by createTable, both bindValues overloads and both readEntity methods. RULE_TYPE is
 * a primitive, NOT NULL column, so it is always written and always read as a number, never as
 * null.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.ParamsRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented

/**
 * DAO for table "PARAMS_RULE".
*/
public class ParamsRuleDao extends AbstractDao<ParamsRule, String> {

    public static final String TABLENAME = "PARAMS_RULE";

    /**
     * Properties of entity ParamsRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CateId is both the key (fourth argument true) and ordinal 0, so it is bound at statement
         * index 1 and read at offset + 0.
         */
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property ParamRules = new Property(1, String.class, "paramRules", false, "PARAM_RULES");
        /**
         * int.class marks ruleType as a primitive, so unlike the other columns it has no null
         * state.
         */
        public final static Property RuleType = new Property(2, int.class, "ruleType", false, "RULE_TYPE");
        public final static Property Relation = new Property(3, String.class, "relation", false, "RELATION");
    }


    public ParamsRuleDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"PARAMS_RULE\" (" +
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cateId
                "\"PARAM_RULES\" TEXT," + // 1: paramRules
                "\"RULE_TYPE\" INTEGER NOT NULL ," + // 2: ruleType
                "\"RELATION\" TEXT);"; // 3: relation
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
        // Dropping removes every rule row. With ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAMS_RULE\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamsRule entity) {
        // Reset first so that skipped null fields bind as NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
        // Bound with no null check to match the NOT NULL key column, so the entity needs a
        // category id before it is stored.
        stmt.bindString(1, entity.getCateId());
 
        String paramRules = entity.getParamRules();
        if (paramRules != null) {
            stmt.bindString(2, paramRules);
        }
        // ruleType is bound even when it is 0, since a primitive int cannot be absent.
        stmt.bindLong(3, entity.getRuleType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamsRule entity) {
        // Must mirror the DatabaseStatement overload index for index: key at 1, paramRules at 2,
        // ruleType at 3, relation at 4.
        stmt.clearBindings();
        stmt.bindString(1, entity.getCateId());
 
        String paramRules = entity.getParamRules();
        if (paramRules != null) {
            stmt.bindString(2, paramRules);
        }
        stmt.bindLong(3, entity.getRuleType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(ParamsRule entity, long rowId) {
        // The key is the caller's category id, so the SQLite rowId is not used and the entity is
        // unchanged.
        return entity.getCateId();
    }
    
    @Override
    public String getKey(ParamsRule entity) {
        if(entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParamsRule entity) {
        // Always throws for this entity type; getKey is the way to read its key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ParamsRule readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. ruleType skips the isNull check because its
        // column is NOT NULL.
        ParamsRule entity = new ParamsRule(
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramRules
            cursor.getInt(offset + 2), // ruleType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // relation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParamsRule entity, int offset) {
        // Refills an existing instance in place, using the same positions and null handling as the
        // constructor form.
        entity.setCateId(cursor.getString(offset + 0));
        entity.setParamRules(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRuleType(cursor.getInt(offset + 2));
        entity.setRelation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

}
