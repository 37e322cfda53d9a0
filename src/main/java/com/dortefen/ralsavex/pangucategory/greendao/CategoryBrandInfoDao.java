/*
 * Maps CategoryBrandInfo objects to rows of the CATEGORY_BRAND_INFO SQLite table through
 * greenDAO's AbstractDao, with a Long key held in the "_id" column. The static createTable and
 * dropTable set up and remove the schema. The Properties ordinals, the column order in
 * createTable, the bind indices in bindValues and the cursor offsets in readEntity all follow the
 * same 0–7 layout, so a column change has to be made in all four places. Writes go entity →
 * bindValues → statement, reads go cursor → readEntity → entity, and updateKeyAfterInsert writes
 * the generated row id back onto the entity.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryBrandInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CategoryBrandInfoDao extends AbstractDao<CategoryBrandInfo, Long> {

    public static final String TABLENAME = "CATEGORY_BRAND_INFO";

    /**
     * Each Property's first argument is its column position, used as the cursor offset in
     * readEntity and, plus one, as the bind index in bindValues. The fourth argument marks the
     * primary key, which here is only Id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BrandId = new Property(1, String.class, "brandId", false, "BRAND_ID");
        public final static Property BrandName = new Property(2, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandEnName = new Property(3, String.class, "brandEnName", false, "BRAND_EN_NAME");
        public final static Property BrandPic = new Property(4, String.class, "brandPic", false, "BRAND_PIC");
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property CateTemplateId = new Property(7, String.class, "cateTemplateId", false, "CATE_TEMPLATE_ID");
    }


    /**
     * The session is handed only to the superclass; this DAO keeps no reference to it and does not
     * attach sessions to its entities.
     */
    public CategoryBrandInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so calling with ifNotExists
        // true is safe when either one already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"CATEGORY_BRAND_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BRAND_ID\" TEXT," + // 1: brandId
                "\"BRAND_NAME\" TEXT," + // 2: brandName
                "\"BRAND_EN_NAME\" TEXT," + // 3: brandEnName
                "\"BRAND_PIC\" TEXT," + // 4: brandPic
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CATE_TEMPLATE_ID\" TEXT);"; // 7: cateTemplateId
        // The cast through Object lets the greenDAO Database be tested against Android's
        // SQLiteDatabase, and only that case goes through NBSSQLiteInstrumentation.execSQL. Any
        // other Database implementation runs the SQL directly. The same two-way dispatch is
        // repeated for every statement below.
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else{
            db.execSQL(sql);
        }
        // One row is allowed per (CATE_TEMPLATE_ID, BRAND_ID) pair, so the same brand id can occur
        // once under each template. Under SQLite's unique-index rules, rows whose template or
        // brand id is NULL do not clash with each other.
        sql = "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_BRAND_INFO_CATE_TEMPLATE_ID_BRAND_ID ON \"CATEGORY_BRAND_INFO\"" +
                " (\"CATE_TEMPLATE_ID\" ASC,\"BRAND_ID\" ASC);";
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else{
            db.execSQL(sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_BRAND_INFO\"";
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else{
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryBrandInfo entity) {
        // The statement is reused, so bindings are cleared first; every nullable field that is
        // skipped below then goes in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // When the id is null it is left unbound, and on insert the AUTOINCREMENT column assigns
        // one; updateKeyAfterInsert then copies that id back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(2, brandId);
        }

        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(3, brandName);
        }

        String brandEnName = entity.getBrandEnName();
        if (brandEnName != null) {
            stmt.bindString(4, brandEnName);
        }

        String brandPic = entity.getBrandPic();
        if (brandPic != null) {
            stmt.bindString(5, brandPic);
        }
        // order and status are primitives and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getStatus());

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(8, cateTemplateId);
        }
    }

    /**
     * Greendao's DatabaseStatement counterpart of the SQLiteStatement overload above; both must
     * bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryBrandInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(2, brandId);
        }

        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(3, brandName);
        }

        String brandEnName = entity.getBrandEnName();
        if (brandEnName != null) {
            stmt.bindString(4, brandEnName);
        }

        String brandPic = entity.getBrandPic();
        if (brandPic != null) {
            stmt.bindString(5, brandPic);
        }
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getStatus());

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(8, cateTemplateId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id column can be NULL in a cursor, so it is mapped to a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryBrandInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the row: with offset 0 it reads
        // columns 0–7, and with offset 3 it reads 3–10. Nullable columns become null, while order
        // and status read NULL as 0 through getInt.
        CategoryBrandInfo entity = new CategoryBrandInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandEnName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brandPic
                cursor.getInt(offset + 5), // order
                cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // cateTemplateId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryBrandInfo entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same offsets
        // as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrandId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrandName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandEnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrandPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCateTemplateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryBrandInfo entity, long rowId) {
        // Stores the SQLite row id as the entity's id and also returns it, so the entity and the
        // DAO agree on the key after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryBrandInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CategoryBrandInfo entity) {
        // Unlike getKey, this reads the id directly, so it expects a non-null entity; an entity
        // that was never inserted reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that loaded instances of this type can have their fields overwritten.
        return true;
    }
    
}
