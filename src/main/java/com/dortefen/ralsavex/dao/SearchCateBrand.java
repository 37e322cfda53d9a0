package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.dortefen.ralsavex.greendao.MassOpenHelper;
import com.dortefen.ralsavex.greendao.SearchCateBrandDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Category brand entity bound to a greenDAO session; its brand list is loaded lazily by cateId.
 */
public class SearchCateBrand implements Parcelable {
    /** Used to resolve relations */
    private transient MassDaoSession daoSession;

    /** Used for active entity operations. */
    private transient SearchCateBrandDao myDao;

    private String cateId;
    private String brandTitle;
    private Integer isSearchable;

    private List<SearchBrandInfo> brandList;

    public SearchCateBrand(String cateId, String brandTitle, Integer isSearchable) {
        this.cateId = cateId;
        this.brandTitle = brandTitle;
        this.isSearchable = isSearchable;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(MassDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh and update then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getSearchCateBrandDao() : null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SearchBrandInfo> getBrandList() {
        if (brandList == null) {
            MassDaoSession daoSession = this.daoSession;
            // A detached entity borrows the global session for this read only; the field stays
            // unset, so writes still throw.
            if (daoSession == null) {
                daoSession = MassOpenHelper.getDaoSession();
            }
            if (daoSession == null) {
                // With no session this returns null, not an empty list, and caches nothing, so the
                // next call queries again.
                return null;
            }
            // The query runs outside the lock; if two threads query at once, only the first result
            // is stored and returned.
            final List<SearchBrandInfo> searchBrandInfoList = daoSession.getSearchBrandInfoDao().queryByCateId(cateId);
            synchronized (this) {
                if (brandList == null) {
                    brandList = searchBrandInfoList;
                }
            }
        }
        return brandList;
    }

    public String getBrandTitle() {
        return brandTitle;
    }

    public String getCateId() {
        return cateId;
    }

    public Integer getIsSearchable() {
        return isSearchable;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBrandList() {
        brandList = null;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setIsSearchable(Integer isSearchable) {
        this.isSearchable = isSearchable;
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
        dest.writeString(this.cateId);
        dest.writeString(this.brandTitle);
        // A null isSearchable is written as 1, so it comes back from a parcel as 1, never null.
        dest.writeInt(this.isSearchable == null ? 1 : this.isSearchable.intValue());
        // A list never loaded is written as null and read back as null, so getBrandList queries
        // again after unparceling.
        dest.writeTypedList(this.brandList);
    }

    public SearchCateBrand() {
    }

    /**
     * Reads must keep writeToParcel's order. The session is not parceled, so the result is
     * detached.
     */
    protected SearchCateBrand(Parcel in) {
        this.cateId = in.readString();
        this.brandTitle = in.readString();
        this.isSearchable = in.readInt();
        this.brandList = in.createTypedArrayList(SearchBrandInfo.CREATOR);
    }

    public static final Parcelable.Creator<SearchCateBrand> CREATOR = new Parcelable.Creator<SearchCateBrand>() {
        @Override
        public SearchCateBrand createFromParcel(Parcel source) {
            return new SearchCateBrand(source);
        }

        @Override
        public SearchCateBrand[] newArray(int size) {
            return new SearchCateBrand[size];
        }
    };
}
