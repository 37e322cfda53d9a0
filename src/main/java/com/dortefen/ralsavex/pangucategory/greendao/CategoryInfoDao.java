/*
 * Maps CategoryInfo objects to rows of the CATEGORY_INFO SQLite table through greenDAO's
 * AbstractDao, using the caller-supplied text cateId as the primary key. The static createTable
 * and dropTable manage the schema. The Properties ordinals, column order, bind indices and cursor
 * offsets share one 0–12 layout, so a column change must be repeated in every method. Unlike the
 * brand DAO, it keeps the DaoSession2 it was built with and attaches it to each entity in
 * attachEntity. The key is never generated by the database, so updateKeyAfterInsert leaves it
 * unchanged.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.CategoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CategoryInfoDao extends AbstractDao<CategoryInfo, String> {

    public static final String TABLENAME = "CATEGORY_INFO";

    /**
     * Column positions 0–12 here are the cursor offsets in readEntity; bindValues uses the
     * position plus one. Only CateId is marked as the primary key.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property CateName = new Property(1, String.class, "cateName", false, "CATE_NAME");
        public final static Property CateUrl = new Property(2, String.class, "cateUrl", false, "CATE_URL");
        public final static Property CateParentId = new Property(3, String.class, "cateParentId", false, "CATE_PARENT_ID");
        public final static Property Label = new Property(4, String.class, "label", false, "LABEL");
        public final static Property CateLogo = new Property(5, String.class, "cateLogo", false, "CATE_LOGO");
        public final static Property CateDesc = new Property(6, String.class, "cateDesc", false, "CATE_DESC");
        public final static Property CateOrder = new Property(7, int.class, "cateOrder", false, "CATE_ORDER");
        public final static Property ImageLabel = new Property(8, String.class, "imageLabel", false, "IMAGE_LABEL");
        public final static Property CateTemplateId = new Property(9, String.class, "cateTemplateId", false, "CATE_TEMPLATE_ID");
        public final static Property HasModel = new Property(10, int.class, "hasModel", false, "HAS_MODEL");
        public final static Property HasBrand = new Property(11, int.class, "hasBrand", false, "HAS_BRAND");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
    }

    /**
     * Kept so that attachEntity can pass the session to each entity it attaches.
     */
    private DaoSession2 daoSession;



    public CategoryInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the CREATE TABLE and the CREATE UNIQUE INDEX, so an idempotent
        // call skips whichever objects already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"CATEGORY_INFO\" (" +
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cateId
                "\"CATE_NAME\" TEXT," + // 1: cateName
                "\"CATE_URL\" TEXT," + // 2: cateUrl
                "\"CATE_PARENT_ID\" TEXT," + // 3: cateParentId
                "\"LABEL\" TEXT," + // 4: label
                "\"CATE_LOGO\" TEXT," + // 5: cateLogo
                "\"CATE_DESC\" TEXT," + // 6: cateDesc
                "\"CATE_ORDER\" INTEGER NOT NULL ," + // 7: cateOrder
                "\"IMAGE_LABEL\" TEXT," + // 8: imageLabel
                "\"CATE_TEMPLATE_ID\" TEXT," + // 9: cateTemplateId
                "\"HAS_MODEL\" INTEGER NOT NULL ," + // 10: hasModel
                "\"HAS_BRAND\" INTEGER NOT NULL ," + // 11: hasBrand
                "\"STATUS\" INTEGER NOT NULL );"; // 12: status
        // Only when the Database is also an Android SQLiteDatabase does the SQL go through
        // NBSSQLiteInstrumentation.execSQL. Otherwise the greenDAO Database runs it itself, and
        // every statement in this class uses the same split.
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else{
            db.execSQL(sql);
        }
        // A unique index on the primary-key column, so the one-row-per-cateId rule holds at both
        // the key and the index level.
        sql = "CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_INFO_CATE_ID ON \"CATEGORY_INFO\"" +
                " (\"CATE_ID\" ASC);";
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
        // The table is dropped without the IF EXISTS guard when ifExists is false, so that call
        // requires the table to be present.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_INFO\"";
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else{
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryInfo entity) {
        // Clearing first means that each skipped nullable column is written as NULL rather than as
        // a value left over from an earlier bind.
        stmt.clearBindings();
        // cateId is bound with no null check, matching the NOT NULL primary key; callers must set
        // it before insert or update, since nothing in this DAO supplies it.
        stmt.bindString(1, entity.getCateId());

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(2, cateName);
        }

        String cateUrl = entity.getCateUrl();
        if (cateUrl != null) {
            stmt.bindString(3, cateUrl);
        }

        String cateParentId = entity.getCateParentId();
        if (cateParentId != null) {
            stmt.bindString(4, cateParentId);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }

        String cateLogo = entity.getCateLogo();
        if (cateLogo != null) {
            stmt.bindString(6, cateLogo);
        }

        String cateDesc = entity.getCateDesc();
        if (cateDesc != null) {
            stmt.bindString(7, cateDesc);
        }
        // cateOrder, like hasModel, hasBrand and status below, is an int and always bound,
        // matching the NOT NULL INTEGER columns.
        stmt.bindLong(8, entity.getCateOrder());

        String imageLabel = entity.getImageLabel();
        if (imageLabel != null) {
            stmt.bindString(9, imageLabel);
        }

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(10, cateTemplateId);
        }
        stmt.bindLong(11, entity.getHasModel());
        stmt.bindLong(12, entity.getHasBrand());
        stmt.bindLong(13, entity.getStatus());
    }

    /**
     * Mirror of the SQLiteStatement version for greenDAO's DatabaseStatement; the indices 1–13
     * must stay in step between the two.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryInfo entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getCateId());

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(2, cateName);
        }

        String cateUrl = entity.getCateUrl();
        if (cateUrl != null) {
            stmt.bindString(3, cateUrl);
        }

        String cateParentId = entity.getCateParentId();
        if (cateParentId != null) {
            stmt.bindString(4, cateParentId);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }

        String cateLogo = entity.getCateLogo();
        if (cateLogo != null) {
            stmt.bindString(6, cateLogo);
        }

        String cateDesc = entity.getCateDesc();
        if (cateDesc != null) {
            stmt.bindString(7, cateDesc);
        }
        stmt.bindLong(8, entity.getCateOrder());

        String imageLabel = entity.getImageLabel();
        if (imageLabel != null) {
            stmt.bindString(9, imageLabel);
        }

        String cateTemplateId = entity.getCateTemplateId();
        if (cateTemplateId != null) {
            stmt.bindString(10, cateTemplateId);
        }
        stmt.bindLong(11, entity.getHasModel());
        stmt.bindLong(12, entity.getHasBrand());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    protected final void attachEntity(CategoryInfo entity) {
        // The superclass does its attach work first, then the stored session is set on the entity,
        // so every CategoryInfo this DAO attaches carries the same session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is no isNull check because the key column is declared NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryInfo readEntity(Cursor cursor, int offset) {
        // Column offset+i holds property i, so with offset 0 cateId is column 0 and status is
        // column 12. Text columns turn NULL into null, and int columns are read with getInt.
        CategoryInfo entity = new CategoryInfo(
                cursor.getString(offset + 0), // cateId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cateParentId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cateLogo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cateDesc
                cursor.getInt(offset + 7), // cateOrder
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageLabel
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cateTemplateId
                cursor.getInt(offset + 10), // hasModel
                cursor.getInt(offset + 11), // hasBrand
                cursor.getInt(offset + 12) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryInfo entity, int offset) {
        // Refreshes an existing instance in place, including its key, from the same column layout
        // as the constructor form.
        entity.setCateId(cursor.getString(offset + 0));
        entity.setCateName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCateParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCateLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCateDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCateOrder(cursor.getInt(offset + 7));
        entity.setImageLabel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCateTemplateId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHasModel(cursor.getInt(offset + 10));
        entity.setHasBrand(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CategoryInfo entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text cateId the entity already holds,
        // and that value is returned unchanged.
        return entity.getCateId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CategoryInfo entity) {
        // Returns null for a null entity; otherwise it returns cateId as stored, which may itself
        // be null.
        if(entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CategoryInfo entity) {
        // Throws on every call, so key presence cannot be asked of this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that loaded CategoryInfo instances may be overwritten by the
        // three-argument readEntity.
        return true;
    }
    
}
