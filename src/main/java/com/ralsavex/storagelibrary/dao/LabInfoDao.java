package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.LabInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the LAB_INFO table (entity LabInfo).
 */
public class LabInfoDao extends AbstractDao<LabInfo, String> {

    public static final String TABLENAME = "LAB_INFO";

    /** Properties of entity LabInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property LabelUrl = new Property(1, String.class, "labelUrl", false, "LABEL_URL");
        public final static Property LabelImage = new Property(2, String.class, "labelImage", false, "LABEL_IMAGE");
        public final static Property Width = new Property(3, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, Integer.class, "height", false, "HEIGHT");
    }

    public LabInfoDao(DaoConfig config) {
        super(config);
    }

    public LabInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAB_INFO\" (" +
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"LABEL_URL\" TEXT ," + // 1: labelUrl
                "\"LABEL_IMAGE\" TEXT ," + // 2: labelImage
                "\"WIDTH\" INTEGER ," + // 3: width
                "\"HEIGHT\" INTEGER);"); // 4: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAB_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LabInfo entity) {
        stmt.clearBindings();
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
        String labelUrl = entity.getLabelUrl();
        if (labelUrl != null) {
            stmt.bindString(2, labelUrl);
        }
        String labelImage = entity.getLabelImage();
        if (labelImage != null) {
            stmt.bindString(3, labelImage);
        }
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(4, width);
        }
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LabInfo readEntity(Cursor cursor, int offset) {
        return new LabInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labelUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // labelImage
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // width
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // height
        );
    }

    @Override
    public void readEntity(Cursor cursor, LabInfo entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLabelUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabelImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(LabInfo entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getCode();
    }

    @Override
    public String getKey(LabInfo entity) {
        return entity != null ? entity.getCode() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
