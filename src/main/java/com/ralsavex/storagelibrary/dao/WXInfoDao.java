package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the W_X_INFO table (entity WXInfo).
 */
public class WXInfoDao extends AbstractDao<WXInfo, String> {

    public static final String TABLENAME = "W_X_INFO";

    /** Properties of entity WXInfo, for QueryBuilder and column names. */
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

    public WXInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"W_X_INFO\" (" +
                "\"OPEN_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: openId
                "\"UNION_ID\" TEXT ," + // 1: unionId
                "\"ACCESS_TOKEN\" TEXT ," + // 2: accessToken
                "\"REFRESH_TOKEN\" TEXT ," + // 3: refreshToken
                "\"EXPIRES_IN\" TEXT ," + // 4: expiresIn
                "\"NICK_NAME\" TEXT ," + // 5: nickName
                "\"HEAD_IMG\" TEXT ," + // 6: headImg
                "\"HEAD_IMG_URL\" TEXT ," + // 7: headImgUrl
                "\"GENDER\" TEXT ," + // 8: gender
                "\"SEX\" INTEGER ," + // 9: sex
                "\"CITY\" TEXT ," + // 10: city
                "\"PROVINCE\" TEXT ," + // 11: province
                "\"DEVICE_ID\" TEXT ," + // 12: deviceId
                "\"CHANNEL\" TEXT ," + // 13: channel
                "\"TIMESTAMP\" TEXT ," + // 14: timestamp
                "\"PACKAGE_NAME\" TEXT ," + // 15: packageName
                "\"UPDATE_TIME\" TEXT);"); // 16: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"W_X_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WXInfo entity) {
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
        return new WXInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // openId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // refreshToken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expiresIn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headImg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headImgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // channel
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // timestamp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // packageName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // updateTime
        );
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
    protected String updateKeyAfterInsert(WXInfo entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getOpenId();
    }

    @Override
    public String getKey(WXInfo entity) {
        return entity != null ? entity.getOpenId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
