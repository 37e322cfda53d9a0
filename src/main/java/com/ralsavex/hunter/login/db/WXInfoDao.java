package com.ralsavex.hunter.login.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "WXINFO" (entities {@link WXInfo}, key openId).
 */
public class WXInfoDao extends AbstractDao<WXInfo, String> {

    public static final String TABLENAME = "WXINFO";

    /** Columns of the table. */
    public static class Properties {
        public final static Property OpenId = new Property(0, String.class, "openId", true, "OPEN_ID");
        public final static Property UnionId = new Property(1, String.class, "unionId", false, "UNION_ID");
        public final static Property AccessToken = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property RefreshToken = new Property(3, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property ExpiresIn = new Property(4, String.class, "expiresIn", false, "EXPIRES_IN");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImg = new Property(6, String.class, "headImg", false, "HEAD_IMG");
        public final static Property HeadImgUrl = new Property(7, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Sex = new Property(9, Integer.class, "sex", false, "SEX");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property DeviceId = new Property(12, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Channel = new Property(13, String.class, "channel", false, "CHANNEL");
        public final static Property Timestamp = new Property(14, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property PackageName = new Property(15, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property UpdateTime = new Property(16, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public WXInfoDao(DaoConfig config) {
        super(config);
    }

    public WXInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WXINFO\" (\"OPEN_ID\" TEXT PRIMARY KEY NOT NULL, \"UNION_ID\" TEXT, \"ACCESS_TOKEN\" TEXT, \"REFRESH_TOKEN\" TEXT, \"EXPIRES_IN\" TEXT, \"NICK_NAME\" TEXT, \"HEAD_IMG\" TEXT, \"HEAD_IMG_URL\" TEXT, \"GENDER\" TEXT, \"SEX\" INTEGER, \"CITY\" TEXT, \"PROVINCE\" TEXT, \"DEVICE_ID\" TEXT, \"CHANNEL\" TEXT, \"TIMESTAMP\" TEXT, \"PACKAGE_NAME\" TEXT, \"UPDATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WXINFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WXInfo entity) {
        stmt.clearBindings();
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(1, openId);
        }
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(2, unionId);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(4, refreshToken);
        }
        String expiresIn = entity.getExpiresIn();
        if (expiresIn != null) {
            stmt.bindString(5, expiresIn);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(7, headImg);
        }
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(8, headImgUrl);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(10, sex);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(13, deviceId);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(14, channel);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(15, timestamp);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(16, packageName);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(17, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WXInfo entity) {
        stmt.clearBindings();
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(1, openId);
        }
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(2, unionId);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(4, refreshToken);
        }
        String expiresIn = entity.getExpiresIn();
        if (expiresIn != null) {
            stmt.bindString(5, expiresIn);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(7, headImg);
        }
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(8, headImgUrl);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(10, sex);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(13, deviceId);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(14, channel);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(15, timestamp);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(16, packageName);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(17, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WXInfo readEntity(Cursor cursor, int offset) {
        WXInfo entity = new WXInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WXInfo entity, int offset) {
        entity.setOpenId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRefreshToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpiresIn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChannel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTimestamp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPackageName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(WXInfo entity, long rowId) {
        return entity.getOpenId();
    }

    @Override
    public String getKey(WXInfo entity) {
        return entity == null ? null : entity.getOpenId();
    }

    @Override
    public boolean hasKey(WXInfo entity) {
        return entity.getOpenId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
