/*
 * Maps CategoryModelInfo objects to rows of the nine-column CATEGORY_MODEL_INFO SQLite table for
 * greenDAO's AbstractDao. createTable and dropTable run the DDL, and a raw SQLiteDatabase is
 * routed through an instrumentation wrapper. Properties, the CREATE statement, the bind slots
 * (ordinal + 1) and the cursor reads (offset + ordinal) all follow one column order. On insert a
 * null record id is left unbound, so SQLite assigns one, and updateKeyAfterInsert writes it back
 * to the entity. A unique index over the template, brand, series and model ids allows only one row
 * per combination.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryModelInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_MODEL_INFO".
 */
@NBSInstrumented
public class CategoryModelInfoDao extends AbstractDao<CategoryModelInfo, Long> {

    /**
     * Matches the table name quoted inside the DDL strings below, so a rename has to change both.
     */
    public static final String TABLENAME = "CATEGORY_MODEL_INFO";

    /**
     * Properties of entity CategoryModelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give each column's position in the CREATE statement and in cursor reads,
         * and the bind slot is ordinal + 1, so Order (4) binds at slot 5. Only Id is the primary
         * key, and it is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModelName = new Property(1, String.class, "modelName", false, "MODEL_NAME");
        public final static Property ModelId = new Property(2, String.class, "modelId", false, "MODEL_ID");
        public final static Property ModelPinyin = new Property(3, String.class, "modelPinyin", false, "MODEL_PINYIN");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property CateTemplateId = new Property(6, String.class, "cateTemplateId", false, "CATE_TEMPLATE_ID");
        public final static Property BrandId = new Property(7, String.class, "brandId", false, "BRAND_ID");
        public final static Property SeriesId = new Property(8, String.class, "seriesId", false, "SERIES_ID");
    }


    public CategoryModelInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and the index statements use this prefix. With ifNotExists true, a repeat
        // call leaves both in place. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String createSql = "CREATE TABLE " + constraint + "\"CATEGORY_MODEL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODEL_NAME\" TEXT," + // 1: modelName
                "\"MODEL_ID\" TEXT," + // 2: modelId
                "\"MODEL_PINYIN\" TEXT," + // 3: modelPinyin
                "\"ORDER\" INTEGER NOT NULL ," + // 4: order
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"CATE_TEMPLATE_ID\" TEXT," + // 6: cateTemplateId
                "\"BRAND_ID\" TEXT," + // 7: brandId
                "\"SERIES_ID\" TEXT);"; // 8: seriesId
        // A raw SQLiteDatabase goes through the NBS instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        // The check is made once and reused for the index statement. Widening to Object lets the
        // instanceof compile even though Database and SQLiteDatabase are unrelated types.
        if (!isSqliteDatabase) {
            db.execSQL(createSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        }
        // The four ids are unique together, so inserting a second row with the same template,
        // brand, series and model id fails. SQLite treats NULLs as distinct here, so rows with a
        // null in any of these columns never collide. The index must be created after the table it
        // names.
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_MODEL_INFO_CATE_TEMPLATE_ID_BRAND_ID_SERIES_ID_MODEL_ID ON \"CATEGORY_MODEL_INFO\"" +
                " (\"CATE_TEMPLATE_ID\" ASC,\"BRAND_ID\" ASC,\"SERIES_ID\" ASC,\"MODEL_ID\" ASC);";
        if (!isSqliteDatabase) {
            db.execSQL(indexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index, so no separate index
        // statement is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_MODEL_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryModelInfo entity) {
        // Clearing first resets every slot to NULL. Without it, a null field skipped below would
        // keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null id is left unbound, so the insert writes NULL into the AUTOINCREMENT key and
        // SQLite picks the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }
 
        String modelPinyin = entity.getModelPinyin();
        if (modelPinyin != null) {
            stmt.bindString(4, modelPinyin);
        }
        // order and status are primitives and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(5, entity.getOrder());
        stmt.bindLong(6, entity.getStatus());
 
        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(7, cateTemplateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(8, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(9, seriesId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryModelInfo entity) {
        // Uses the same slot layout as the SQLiteStatement overload above, so the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }
 
        String modelPinyin = entity.getModelPinyin();
        if (modelPinyin != null) {
            stmt.bindString(4, modelPinyin);
        }
        stmt.bindLong(5, entity.getOrder());
        stmt.bindLong(6, entity.getStatus());
 
        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(7, cateTemplateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(8, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(9, seriesId);
        }
    }

    @Override
    public Long getKey(CategoryModelInfo entity) {
        // A null entity yields null rather than failing, whereas hasKey below requires a non-null
        // entity.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryModelInfo entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CategoryModelInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity sits at offset + i, so with offset 9, modelName is read from
        // column 10. Nullable columns are checked with isNull so that a NULL id stays null instead
        // of becoming 0. order and status are read directly because their columns are NOT NULL.
        CategoryModelInfo entity = new CategoryModelInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelPinyin
            cursor.getInt(offset + 4), // order
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cateTemplateId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // brandId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // seriesId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryModelInfo entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructing
        // overload above.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModelPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCateTemplateId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBrandId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeriesId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryModelInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it back lets later update or delete
        // calls on this same object find its row.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
