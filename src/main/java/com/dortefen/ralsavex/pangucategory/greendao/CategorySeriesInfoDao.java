/*
 * Stores CategorySeriesInfo objects in the CATEGORY_SERIES_INFO table through greenDAO's
 * AbstractDao, following the same pattern as the parameter DAO in this package. It has schema
 * methods, two bindValues overloads that write an entity into a statement, and cursor readers that
 * rebuild it. Column ordinals in Properties are the cursor offsets and, plus one, the statement
 * positions. A unique index allows at most one row for each CATE_TEMPLATE_ID, BRAND_ID and
 * SERIES_ID combination that has no NULL in it.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategorySeriesInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_SERIES_INFO".
 */
@NBSInstrumented
public class CategorySeriesInfoDao extends AbstractDao<CategorySeriesInfo, Long> {

    /**
     * Must equal the table name quoted in the schema SQL below, which repeats it literally.
     */
    public static final String TABLENAME = "CATEGORY_SERIES_INFO";

    /**
     * Properties of entity CategorySeriesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 6 in the same order as the CREATE TABLE columns; Id is the primary key
         * stored in _id, and the int properties Order and Status map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeriesName = new Property(1, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeriesId = new Property(2, String.class, "seriesId", false, "SERIES_ID");
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CateTemplateId = new Property(5, String.class, "cateTemplateId", false, "CATE_TEMPLATE_ID");
        public final static Property BrandId = new Property(6, String.class, "brandId", false, "BRAND_ID");
    }


    public CategorySeriesInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One IF NOT EXISTS prefix covers the table and the index, so a call with true on an
        // existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String createTableSql = "CREATE TABLE " + constraint + "\"CATEGORY_SERIES_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIES_NAME\" TEXT," + // 1: seriesName
                "\"SERIES_ID\" TEXT," + // 2: seriesId
                "\"ORDER\" INTEGER NOT NULL ," + // 3: order
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CATE_TEMPLATE_ID\" TEXT," + // 5: cateTemplateId
                "\"BRAND_ID\" TEXT);"; // 6: brandId
        // Raw SQLiteDatabase instances are routed through the NBS instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        if (!isSqliteDatabase) {
            db.execSQL(createTableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createTableSql);
        }
        // 创建索引
        String createIndexSql =
                "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_SERIES_INFO_CATE_TEMPLATE_ID_BRAND_ID_SERIES_ID ON \"CATEGORY_SERIES_INFO\"" +
                        " (\"CATE_TEMPLATE_ID\" ASC,\"BRAND_ID\" ASC,\"SERIES_ID\" ASC);";
        // Created after the table it depends on. Inserting a second row with the same non-null
        // template, brand and series ids fails with a constraint error, while rows with a NULL in
        // any of the three never conflict.
        if (!isSqliteDatabase) {
            db.execSQL(createIndexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createIndexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_SERIES_INFO\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategorySeriesInfo entity) {
        // Clears the previous bindings of the reused statement so that null fields skipped below
        // end up NULL rather than inheriting the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(2, seriesName);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(3, seriesId);
        }
        // order and status are primitive ints, bound every time to match their NOT NULL columns.
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getStatus());
 
        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(6, cateTemplateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(7, brandId);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper; both need
     * the same positions if a column changes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategorySeriesInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(2, seriesName);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(3, seriesId);
        }
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getStatus());
 
        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(6, cateTemplateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(7, brandId);
        }
    }

    /**
     * Reads the _id column at the start of this entity's columns, which sit at offset within the
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads the seven columns from offset in CREATE TABLE order, turning SQL NULL into Java null
     * for the nullable ones and reading order and status directly.
     */
    @Override
    public CategorySeriesInfo readEntity(Cursor cursor, int offset) {
        CategorySeriesInfo entity = new CategorySeriesInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seriesName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesId
            cursor.getInt(offset + 3), // order
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cateTemplateId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // brandId
        );
        return entity;
    }
     
    /**
     * Refills an existing entity with the same offsets and null handling; a NULL column sets its
     * field to null.
     */
    @Override
    public void readEntity(Cursor cursor, CategorySeriesInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeriesName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCateTemplateId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrandId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The insert's rowid is the INTEGER PRIMARY KEY value, so a rowId of 12 sets id to 12 and
     * returns 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(CategorySeriesInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * null for a null entity, and also for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(CategorySeriesInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether an id is present, which greenDAO treats as the entity already having a row.
     */
    @Override
    public boolean hasKey(CategorySeriesInfo entity) {
        return entity.getId() != null;
    }

    /**
     * true lets AbstractDao write the generated key back after insert through
     * updateKeyAfterInsert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
