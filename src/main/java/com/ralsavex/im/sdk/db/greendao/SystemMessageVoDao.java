package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MESSAGE_VO": the system messages, keyed by message id.
 */
public class SystemMessageVoDao extends AbstractDao<SystemMessageVo, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE_VO";

    /**
     * Properties of entity SystemMessageVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property ReadStatus = new Property(4, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property GroupId = new Property(5, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property OriginalContent = new Property(6, String.class, "originalContent", false, "ORIGINAL_CONTENT");
        public final static Property BusinessCode = new Property(7, String.class, "businessCode", false, "BUSINESS_CODE");
        public final static Property CoverSrc = new Property(8, String.class, "coverSrc", false, "COVER_SRC");
        public final static Property ShowCount = new Property(9, String.class, "showCount", false, "SHOW_COUNT");
        public final static Property JumpType = new Property(10, String.class, "jumpType", false, "JUMP_TYPE");
        public final static Property JumpKey = new Property(11, String.class, "jumpKey", false, "JUMP_KEY");
        public final static Property JumpValue = new Property(12, String.class, "jumpValue", false, "JUMP_VALUE");
        public final static Property RouterUrl = new Property(13, String.class, "routerUrl", false, "ROUTER_URL");
        public final static Property SubTitle = new Property(14, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property SubContent = new Property(15, String.class, "subContent", false, "SUB_CONTENT");
        public final static Property SubImage = new Property(16, String.class, "subImage", false, "SUB_IMAGE");
        public final static Property SubImageWidth = new Property(17, String.class, "subImageWidth", false, "SUB_IMAGE_WIDTH");
        public final static Property SubImageHeight = new Property(18, String.class, "subImageHeight", false, "SUB_IMAGE_HEIGHT");
        public final static Property SubType = new Property(19, String.class, "subType", false, "SUB_TYPE");
    }

    public SystemMessageVoDao(DaoConfig config) {
        super(config);
    }

    public SystemMessageVoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_VO\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY," + // 0: msgId
                "\"TID\" TEXT," + // 1: tid
                "\"TYPE\" INTEGER," + // 2: type
                "\"TIME\" INTEGER," + // 3: time
                "\"READ_STATUS\" INTEGER," + // 4: readStatus
                "\"GROUP_ID\" INTEGER," + // 5: groupId
                "\"ORIGINAL_CONTENT\" TEXT," + // 6: originalContent
                "\"BUSINESS_CODE\" TEXT," + // 7: businessCode
                "\"COVER_SRC\" TEXT," + // 8: coverSrc
                "\"SHOW_COUNT\" TEXT," + // 9: showCount
                "\"JUMP_TYPE\" TEXT," + // 10: jumpType
                "\"JUMP_KEY\" TEXT," + // 11: jumpKey
                "\"JUMP_VALUE\" TEXT," + // 12: jumpValue
                "\"ROUTER_URL\" TEXT," + // 13: routerUrl
                "\"SUB_TITLE\" TEXT," + // 14: subTitle
                "\"SUB_CONTENT\" TEXT," + // 15: subContent
                "\"SUB_IMAGE\" TEXT," + // 16: subImage
                "\"SUB_IMAGE_WIDTH\" TEXT," + // 17: subImageWidth
                "\"SUB_IMAGE_HEIGHT\" TEXT," + // 18: subImageHeight
                "\"SUB_TYPE\" TEXT);"); // 19: subType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessageVo entity) {
        stmt.clearBindings();
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(5, readStatus);
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(6, groupId);
        }
        String originalContent = entity.getOriginalContent();
        if (originalContent != null) {
            stmt.bindString(7, originalContent);
        }
        String businessCode = entity.getBusinessCode();
        if (businessCode != null) {
            stmt.bindString(8, businessCode);
        }
        String coverSrc = entity.getCoverSrc();
        if (coverSrc != null) {
            stmt.bindString(9, coverSrc);
        }
        String showCount = entity.getShowCount();
        if (showCount != null) {
            stmt.bindString(10, showCount);
        }
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(11, jumpType);
        }
        String jumpKey = entity.getJumpKey();
        if (jumpKey != null) {
            stmt.bindString(12, jumpKey);
        }
        String jumpValue = entity.getJumpValue();
        if (jumpValue != null) {
            stmt.bindString(13, jumpValue);
        }
        String routerUrl = entity.getRouterUrl();
        if (routerUrl != null) {
            stmt.bindString(14, routerUrl);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(15, subTitle);
        }
        String subContent = entity.getSubContent();
        if (subContent != null) {
            stmt.bindString(16, subContent);
        }
        String subImage = entity.getSubImage();
        if (subImage != null) {
            stmt.bindString(17, subImage);
        }
        String subImageWidth = entity.getSubImageWidth();
        if (subImageWidth != null) {
            stmt.bindString(18, subImageWidth);
        }
        String subImageHeight = entity.getSubImageHeight();
        if (subImageHeight != null) {
            stmt.bindString(19, subImageHeight);
        }
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(20, subType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessageVo entity) {
        stmt.clearBindings();
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(5, readStatus);
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(6, groupId);
        }
        String originalContent = entity.getOriginalContent();
        if (originalContent != null) {
            stmt.bindString(7, originalContent);
        }
        String businessCode = entity.getBusinessCode();
        if (businessCode != null) {
            stmt.bindString(8, businessCode);
        }
        String coverSrc = entity.getCoverSrc();
        if (coverSrc != null) {
            stmt.bindString(9, coverSrc);
        }
        String showCount = entity.getShowCount();
        if (showCount != null) {
            stmt.bindString(10, showCount);
        }
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(11, jumpType);
        }
        String jumpKey = entity.getJumpKey();
        if (jumpKey != null) {
            stmt.bindString(12, jumpKey);
        }
        String jumpValue = entity.getJumpValue();
        if (jumpValue != null) {
            stmt.bindString(13, jumpValue);
        }
        String routerUrl = entity.getRouterUrl();
        if (routerUrl != null) {
            stmt.bindString(14, routerUrl);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(15, subTitle);
        }
        String subContent = entity.getSubContent();
        if (subContent != null) {
            stmt.bindString(16, subContent);
        }
        String subImage = entity.getSubImage();
        if (subImage != null) {
            stmt.bindString(17, subImage);
        }
        String subImageWidth = entity.getSubImageWidth();
        if (subImageWidth != null) {
            stmt.bindString(18, subImageWidth);
        }
        String subImageHeight = entity.getSubImageHeight();
        if (subImageHeight != null) {
            stmt.bindString(19, subImageHeight);
        }
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(20, subType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMessageVo readEntity(Cursor cursor, int offset) {
        SystemMessageVo entity = new SystemMessageVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessageVo entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReadStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGroupId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOriginalContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBusinessCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverSrc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJumpType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJumpKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJumpValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRouterUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSubContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSubImageWidth(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSubImageHeight(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessageVo entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMessageVo entity) {
        if (entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessageVo entity) {
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
