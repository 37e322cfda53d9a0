/*
 * Maps CategoryParamValueInfo objects to the nine-column CATEGORY_PARAM_VALUE_INFO table for
 * greenDAO. Columns are paired with entity accessors by position, not by matching names:
 * VALUE_TEXT goes with ValueName, STATUS with ValueType, PARAM_ID with ValueLabel,
 * PARAM_TEMPLATE_ID with ValueUnit, EXPLAIN_URL with ValueAlias and IMG_URL with ValueTemplateId.
 * The writes and the reads use the same pairs, so a stored row reads back into the same fields. A
 * unique index over PARAM_TEMPLATE_ID, PARAM_ID and VALUE_ID allows one row per combination, and a
 * null row id is assigned by SQLite and copied back after insert.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryParamValueInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_PARAM_VALUE_INFO".
 */
@NBSInstrumented
public class CategoryParamValueInfoDao extends AbstractDao<CategoryParamValueInfo, Long> {

    /**
     * Matches the table name quoted inside the DDL strings below, so a rename has to change both.
     */
    public static final String TABLENAME = "CATEGORY_PARAM_VALUE_INFO";

    /**
     * Properties of entity CategoryParamValueInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Status has ordinal 3 and Order has ordinal 4, so STATUS binds at slot 4 and ORDER at
         * slot 5. The bind slot is always ordinal + 1 and the cursor column is offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ValueId = new Property(1, String.class, "valueId", false, "VALUE_ID");
        public final static Property ValueText = new Property(2, String.class, "valueText", false, "VALUE_TEXT");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property ParamId = new Property(5, String.class, "paramId", false, "PARAM_ID");
        public final static Property ParamTemplateId = new Property(6, String.class, "paramTemplateId", false, "PARAM_TEMPLATE_ID");
        public final static Property ExplainUrl = new Property(7, String.class, "explainUrl", false, "EXPLAIN_URL");
        public final static Property ImgUrl = new Property(8, String.class, "imgUrl", false, "IMG_URL");
    }


    public CategoryParamValueInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and the index statements use this prefix, so with ifNotExists true a
        // repeat call leaves both in place. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String createSql = "CREATE TABLE " + constraint + "\"CATEGORY_PARAM_VALUE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VALUE_ID\" TEXT," + // 1: valueId
                "\"VALUE_TEXT\" TEXT," + // 2: valueText
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"ORDER\" INTEGER NOT NULL ," + // 4: order
                "\"PARAM_ID\" TEXT," + // 5: paramId
                "\"PARAM_TEMPLATE_ID\" TEXT," + // 6: paramTemplateId
                "\"EXPLAIN_URL\" TEXT," + // 7: explainUrl
                "\"IMG_URL\" TEXT);"; // 8: imgUrl
        // A raw SQLiteDatabase goes through the NBS instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        // The check is made once and reused for the index statement. Widening to Object lets the
        // instanceof compile across the unrelated types.
        if (!isSqliteDatabase) {
            db.execSQL(createSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        }
        // PARAM_TEMPLATE_ID and PARAM_ID are written from getValueUnit and getValueLabel, so those
        // two values together with valueId must be unique. A second insert of the same triple
        // fails. SQLite treats NULLs as distinct, so a row with any of the three null never
        // collides.
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_PARAM_VALUE_INFO_PARAM_TEMPLATE_ID_PARAM_ID_VALUE_ID ON \"CATEGORY_PARAM_VALUE_INFO\"" +
                " (\"PARAM_TEMPLATE_ID\" ASC,\"PARAM_ID\" ASC,\"VALUE_ID\" ASC);";
        if (!isSqliteDatabase) {
            db.execSQL(indexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_PARAM_VALUE_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryParamValueInfo entity) {
        // Clearing first resets every slot to NULL, so a null field skipped below does not keep
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null id stays unbound, so SQLite assigns the AUTOINCREMENT key during insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String valueId = entity.getValueId();
        if (valueId != null) {
            stmt.bindString(2, valueId);
        }
 
        // The local names follow the columns, not the getters: valueText holds getValueName for
        // VALUE_TEXT, and paramId, paramTemplateId, explainUrl and imgUrl below follow the same
        // pattern.
        String valueText = entity.getValueName();
        if (valueText != null) {
            stmt.bindString(3, valueText);
        }
        // Slot 4 is STATUS, filled from getValueType, and slot 5 is ORDER. Both are primitives and
        // always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getValueType());
        stmt.bindLong(5, entity.getOrder());
 
        String paramId = entity.getValueLabel();
        if (paramId != null) {
            stmt.bindString(6, paramId);
        }
 
        String paramTemplateId = entity.getValueUnit();
        if (paramTemplateId != null) {
            stmt.bindString(7, paramTemplateId);
        }
 
        String explainUrl = entity.getValueAlias();
        if (explainUrl != null) {
            stmt.bindString(8, explainUrl);
        }
 
        String imgUrl = entity.getValueTemplateId();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryParamValueInfo entity) {
        // Uses the same slot layout and getters as the SQLiteStatement overload above, so the two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String valueId = entity.getValueId();
        if (valueId != null) {
            stmt.bindString(2, valueId);
        }
 
        String valueText = entity.getValueName();
        if (valueText != null) {
            stmt.bindString(3, valueText);
        }
        stmt.bindLong(4, entity.getValueType());
        stmt.bindLong(5, entity.getOrder());
 
        String paramId = entity.getValueLabel();
        if (paramId != null) {
            stmt.bindString(6, paramId);
        }
 
        String paramTemplateId = entity.getValueUnit();
        if (paramTemplateId != null) {
            stmt.bindString(7, paramTemplateId);
        }
 
        String explainUrl = entity.getValueAlias();
        if (explainUrl != null) {
            stmt.bindString(8, explainUrl);
        }
 
        String imgUrl = entity.getValueTemplateId();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
    }

    @Override
    public Long getKey(CategoryParamValueInfo entity) {
        // A null entity yields null rather than failing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryParamValueInfo entity) {
        // Expects a non-null entity. A null id means no row id has been assigned yet.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CategoryParamValueInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, status is read from column 3 and order from column 4, both without isNull
        // because their columns are NOT NULL. PARAM_ID at column 5 becomes the sixth constructor
        // argument.
        CategoryParamValueInfo entity = new CategoryParamValueInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // valueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // valueText
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paramTemplateId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // explainUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // imgUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryParamValueInfo entity, int offset) {
        // The setters mirror bindValues: column 5 goes to setValueLabel, 6 to setValueUnit, 7 to
        // setValueAlias and 8 to setValueTemplateId. A refreshed instance therefore matches what
        // was written.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValueName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValueType(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        entity.setValueLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValueUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValueAlias(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValueTemplateId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryParamValueInfo entity, long rowId) {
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
