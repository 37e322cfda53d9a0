/*
 * Maps CategoryTemplateInfo objects to rows of the nine-column CATEGORY_TEMPLATE_INFO table for
 * greenDAO. createTable and dropTable run the table and index DDL. When the database is a raw
 * SQLiteDatabase they go through NBSSQLiteInstrumentation, and otherwise through the Database
 * wrapper. bindValues writes entity fields into statement parameters 1 to 9, and readEntity reads
 * them back from a cursor starting at a given offset. Both follow the same column order declared
 * in Properties and createTable, so a column added or moved in one place must be changed in all
 * four. updateKeyAfterInsert copies the SQLite row id back into the entity.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryTemplateInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CategoryTemplateInfoDao extends AbstractDao<CategoryTemplateInfo, Long> {

    public CategoryTemplateInfoDao(DaoConfig config, DaoSession2 daoSession){
        super(config, daoSession);
    }
    /**
     * Properties of entity CategoryTemplateInfo.(also used as default property names)
     */

    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is also the cursor offset in
         * readEntity and the bind index minus one. The fourth argument marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateTemplateId = new Property(1, String.class, "cateTemplateId", false, "CATE_TEMPLATE_ID");
        public final static Property ModelId = new Property(2, String.class, "modelId", false, "MODEL_ID");
        public final static Property BrandId = new Property(3, String.class, "brandId", false, "BRAND_ID");
        public final static Property SeriesId = new Property(4, String.class, "seriesId", false, "SERIES_ID");
        public final static Property ParamTemplateId = new Property(5, String.class, "paramTemplateId", false, "PARAM_TEMPLATE_ID");
        public final static Property CustomParamUrl = new Property(6, String.class, "customParamUrl", false, "CUSTOM_PARAM_URL");
        /**
         * Order and Status are primitive int, so their columns are NOT NULL and they are bound and
         * read without null checks.
         */
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
    }

    public static final String TABLENAME = "CATEGORY_TEMPLATE_INFO";

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to both the table and the unique index, so a
        // repeated call with true leaves both in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String createSql = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATE_TEMPLATE_ID\" TEXT," + // 1: cateTemplateId
                "\"MODEL_ID\" TEXT," + // 2: modelId
                "\"BRAND_ID\" TEXT," + // 3: brandId
                "\"SERIES_ID\" TEXT," + // 4: seriesId
                "\"PARAM_TEMPLATE_ID\" TEXT," + // 5: paramTemplateId
                "\"CUSTOM_PARAM_URL\" TEXT," + // 6: customParamUrl
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"STATUS\" INTEGER NOT NULL );"; // 8: status
        // The Object cast lets the instanceof check compile, because Database is an interface and
        // SQLiteDatabase is a final class that does not implement it.
        boolean isSQLiteDatabase = (Object) db instanceof SQLiteDatabase;
        if (!isSQLiteDatabase) {
            db.execSQL(createSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        }
        // Two rows with equal CATE_TEMPLATE_ID, BRAND_ID, SERIES_ID and MODEL_ID violate this
        // index, so the second insert fails. SQLite treats NULLs as distinct in unique indexes, so
        // rows where any of these four are null never collide.
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_TEMPLATE_INFO_CATE_TEMPLATE_ID_BRAND_ID_SERIES_ID_MODEL_ID ON \"" + TABLENAME + "\" (\"CATE_TEMPLATE_ID\" ASC,\"BRAND_ID\" ASC,\"SERIES_ID\" ASC,\"MODEL_ID\" ASC);";
        if (!isSQLiteDatabase) {
            db.execSQL(indexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryTemplateInfo entity) {
        // Statements are reused between entities, so old bindings are cleared first. A field that
        // is null below is simply left unbound and is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the next AUTOINCREMENT value for
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(2, cateTemplateId);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }

        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }

        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(5, seriesId);
        }

        String paramTemplateId = entity.getParamTemplateId();
        if (paramTemplateId != null) {
            stmt.bindString(6, paramTemplateId);
        }

        String customParamUrl = entity.getCustomParamUrl();
        if (customParamUrl != null) {
            stmt.bindString(7, customParamUrl);
        }
        // Parameters 8 and 9 are always bound, matching the NOT NULL ORDER and STATUS columns.
        stmt.bindLong(8, entity.getOrder());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryTemplateInfo entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's statement abstraction.
        // Both overloads must be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(2, cateTemplateId);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }

        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }

        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(5, seriesId);
        }

        String paramTemplateId = entity.getParamTemplateId();
        if (paramTemplateId != null) {
            stmt.bindString(6, paramTemplateId);
        }

        String customParamUrl = entity.getCustomParamUrl();
        if (customParamUrl != null) {
            stmt.bindString(7, customParamUrl);
        }
        stmt.bindLong(8, entity.getOrder());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. For example, with offset 3 the id is read from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CategoryTemplateInfo readEntity(Cursor cursor, int offset) {
        // Every column index is shifted by offset, so the entity can be read from a joined cursor
        // whose columns for this table do not start at 0.
        CategoryTemplateInfo entity = new CategoryTemplateInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateTemplateId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seriesId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramTemplateId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customParamUrl
                cursor.getInt(offset + 7), // order
                cursor.getInt(offset + 8) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryTemplateInfo entity, int offset) {
        // Refreshes an existing entity in place using the same column order as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParamTemplateId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomParamUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryTemplateInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore an alias of the SQLite rowid. So the rowId
        // returned by the insert is exactly the new _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryTemplateInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CategoryTemplateInfo entity) {
        // Reports a key only once an id is set, for example after an insert has run
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates and refreshes of CategoryTemplateInfo rows through this
        // DAO.
        return true;
    }

}
