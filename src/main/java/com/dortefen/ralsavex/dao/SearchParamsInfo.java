/*
 * Entity for one search parameter row, handled through the greenDAO session types: an attached
 * instance (via __setDaoSession) can delete, refresh or update itself, and any instance can lazily
 * load its SearchValuesInfo list and read JSON extension entries from the CateExt table. Both
 * lookups are keyed by the v field and fall back to the global session from MassOpenHelper when
 * none is attached. The class is also Parcelable, but only its string fields and the values list
 * cross the parcel.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.dortefen.ralsavex.greendao.MassOpenHelper;
import com.dortefen.ralsavex.greendao.SearchParamsInfoDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class SearchParamsInfo implements Parcelable {
    public static final String FILTER_TYPE_SELECT = "1";//过滤方式-- 筛选项

    /** Used to resolve relations */
    private transient MassDaoSession daoSession;

    /** Used for active entity operations. */
    private transient SearchParamsInfoDao myDao;

    /**
     * Acts as the lookup key: getValues queries value rows by it, and getExtByKey prefixes every
     * extension key with it.
     */
    private String v;
    private String cateId;
    private String paramId;
    private String paramName;
    private Boolean necessary;
    private String paramParentId;
    private Integer multiSelect;
    private Integer maxSelectNum;
    private Integer paramProperty;
    private Integer isSearchable;
    /**
     * 分区标识
     */
    private String groupId;
    /**
     * 是否被选中
     */
    private Boolean isSelected;
    private String filterType;

    /**
     * Public and lazily filled by getValues; resetValues clears it so the next getValues call
     * queries again.
     */
    public List<SearchValuesInfo> values;

    /**
     * Parameter order differs from field order: groupId comes right after paramParentId, and
     * isSearchable before maxSelectNum, so positional callers must follow this signature.
     */
    public SearchParamsInfo(String v, String cateId, String paramId, String paramName, Boolean necessary, String paramParentId, String groupId, Integer multiSelect, Integer isSearchable, Integer maxSelectNum, Integer paramProperty, String filterType) {
        this.v = v;
        this.cateId = cateId;
        this.paramId = paramId;
        this.paramName = paramName;
        this.necessary = necessary;
        this.paramParentId = paramParentId;
        this.groupId = groupId;
        this.multiSelect = multiSelect;
        this.isSearchable = isSearchable;
        this.maxSelectNum = maxSelectNum;
        this.paramProperty = paramProperty;
        this.filterType = filterType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(MassDaoSession daoSession) {
        // Passing null detaches the entity; delete, refresh and update then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSearchParamsInfoDao() : null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Detached or never attached entities fail here rather than touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getCateId() {
        return cateId;
    }

    @Nullable
    public <T> T getExtByKey(String key, Class<T> clazz) {
        // Null or empty key yields null before any database access.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Builds the CateExt primary key, for example v "12" and key "unit" give "12|unit"; a null
        // v becomes the text "null" in the key.
        final String dbKey = this.v + "|" + key;
        // Unlike getValues, a fallback session found here is kept in the field, but myDao stays
        // unset, so delete, refresh and update still throw.
        if (daoSession == null) {
            daoSession = MassOpenHelper.getDaoSession();
            if (daoSession == null) {
                return null;
            }
        }
        // A missing row gives null from load, which leads to the null result below.
        final CateExt cateExt = daoSession.getCateExtDao().load(dbKey);
        String value = null;
        if (cateExt != null) {
            synchronized (this) {
                value = cateExt.getValue();
            }
        }
        // Empty or absent stored text skips parsing and returns null.
        if (!TextUtils.isEmpty(value)) {
            try {
                // A new Gson per call maps the stored JSON to the requested class.
                return new Gson().fromJson(value, clazz);
            } catch (Exception e) {
                // Parse failures are logged at warning level with key and raw value, then the
                // method returns null instead of throwing.
                final String logString = "key = " + dbKey + ", value = " + value + " , exception = " + e.toString();
                Log.w("SearchParamsInfo", logString);
            }
        }
        return null;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getIsSearchable() {
        return isSearchable;
    }

    public Integer getMaxSelectNum() {
        return maxSelectNum;
    }

    public Integer getMultiSelect() {
        return multiSelect;
    }

    public Boolean getNecessary() {
        return necessary;
    }

    public String getParamId() {
        return paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamParentId() {
        return paramParentId;
    }

    public Integer getParamProperty() {
        return paramProperty;
    }

    public String getV() {
        return v;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SearchValuesInfo> getValues() {
        // Loads once; later calls return the cached list until resetValues runs.
        if (values == null) {
            MassDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                daoSession = MassOpenHelper.getDaoSession();
            }
            // With no attached or global session there is nothing to query, so null is returned
            // and nothing is cached, letting a later call try again.
            if (daoSession == null) {
                return null;
            }
            // The query runs outside the lock, so two threads may both query, but only the first
            // result stored is kept.
            final List<SearchValuesInfo> searchValuesInfoList = daoSession.getSearchValuesInfoDao()._querySearchParamsInfo_ValuesList(v);
            synchronized (this) {
                if (values == null) {
                    values = searchValuesInfoList;
                }
            }
        }
        return values;
    }

    public boolean isSelected() {
        // A null flag reads as false.
        return isSelected == null ? false : isSelected;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetValues() {
        values = null;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsSearchable(Integer isSearchable) {
        this.isSearchable = isSearchable;
    }

    public void setMaxSelectNum(Integer maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setMultiSelect(Integer multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setNecessary(Boolean necessary) {
        this.necessary = necessary;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamParentId(String paramParentId) {
        this.paramParentId = paramParentId;
    }

    public void setParamProperty(Integer paramProperty) {
        this.paramProperty = paramProperty;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setV(String v) {
        this.v = v;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; necessary, multiSelect,
        // maxSelectNum, paramProperty, isSearchable, isSelected and filterType are not written and
        // come back null after unparcelling.
        dest.writeString(this.v);
        dest.writeString(this.cateId);
        dest.writeString(this.paramId);
        dest.writeString(this.paramName);
        dest.writeString(this.paramParentId);
        dest.writeString(this.groupId);
        // Writes the list as currently cached, without loading it first; a list never loaded
        // travels as null.
        dest.writeTypedList(this.values);
    }

    public SearchParamsInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the result has no DAO session
     * attached.
     */
    protected SearchParamsInfo(Parcel in) {
        this.v = in.readString();
        this.cateId = in.readString();
        this.paramId = in.readString();
        this.paramName = in.readString();
        this.paramParentId = in.readString();
        this.groupId = in.readString();
        this.values = in.createTypedArrayList(SearchValuesInfo.CREATOR);
    }

    public static final Parcelable.Creator<SearchParamsInfo> CREATOR = new Parcelable.Creator<SearchParamsInfo>() {
        @Override
        public SearchParamsInfo createFromParcel(Parcel source) {
            return new SearchParamsInfo(source);
        }

        @Override
        public SearchParamsInfo[] newArray(int size) {
            return new SearchParamsInfo[size];
        }
    };
}
