/*
 * Describes a search category (title, id, path, parent id and name, icon, count) and moves it
 * through Parcels. writeToParcel and the Parcel constructor share one field order, six strings and
 * then the int count, and both sides must stay in step. Equality and the hash code depend on the
 * title alone. Two infos with the same title but different ids are therefore equal and count as
 * duplicates in hash sets or maps.
 */
package com.ralsavex.searchpgcatedao;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchPgCateInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String id;
    private String path;
    private String parentId;
    private String parentName;
    private String icon;
    private int count;

    public SearchPgCateInfo(String title, String id, String path, String parentId,
                            String parentName, String icon, int count) {
        this.title = title;
        this.id = id;
        this.path = path;
        this.parentId = parentId;
        this.parentName = parentName;
        this.icon = icon;
        this.count = count;
    }

    public SearchPgCateInfo() {
    }

    /**
     * Read order must match writeToParcel: title, id, path, parentId, parentName, icon, then count
     * as an int.
     */
    public SearchPgCateInfo(Parcel in) {
        title = in.readString();
        id = in.readString();
        path = in.readString();
        parentId = in.readString();
        parentName = in.readString();
        icon = in.readString();
        count = in.readInt();
    }

    public static final Creator<SearchPgCateInfo> CREATOR = new Creator<SearchPgCateInfo>() {

        /**
         * parse
         */
        @Override
        public SearchPgCateInfo createFromParcel(Parcel in) {
            // When a patch handles this call its instance is returned. Otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 33443, new Class[]{Parcel.class}, SearchPgCateInfo.class);
            if (proxyResult.isSupported) {
                return (SearchPgCateInfo) proxyResult.result;
            }
            return new SearchPgCateInfo(in);
        }

        /**
         * new array
         */
        @Override
        public SearchPgCateInfo[] newArray(int size) {
            // The new array starts filled with nulls.
            return new SearchPgCateInfo[size];
        }
    };

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getParentName() {
        return parentName;
    }

    public String getId() {
        return id;
    }

    /**
     * 写入相关字段
     * @param parcel 变更容器
     * @param i flags
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A patch that handles this call takes over, and nothing is written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 33442, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes six strings and then one int. Parcel accepts null strings and reads them back as
        // null.
        parcel.writeString(title);
        parcel.writeString(id);
        parcel.writeString(path);
        parcel.writeString(parentId);
        parcel.writeString(parentName);
        parcel.writeString(icon);
        parcel.writeInt(count);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33440, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The same reference returns true at once. A null, or an object whose class is not exactly
        // this one, is never equal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchPgCateInfo cateInfo = (SearchPgCateInfo) o;
        // 比较title
        return title == null ? cateInfo.title == null : title.equals(cateInfo.title);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33441, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Matches equals: a null title hashes to 0, and otherwise the title's own hash is used, so
        // equal objects always share a hash.
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
