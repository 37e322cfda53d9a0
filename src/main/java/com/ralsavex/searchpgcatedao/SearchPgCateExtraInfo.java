/*
 * Carries a category's name, id and path so it can be passed between components as a Parcelable.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR rebuilds instances from a
 * Parcel through that constructor.
 */
package com.ralsavex.searchpgcatedao;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchPgCateExtraInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String categoryName;
    private String categoryId;
    private String categoryPath;

    /**
     * Reads fields in the order writeToParcel writes them: name, id, then path. Reordering either
     * side swaps values without any error.
     */
    public SearchPgCateExtraInfo(Parcel in) {
        categoryName = in.readString();
        categoryId = in.readString();
        categoryPath = in.readString();
    }

    public SearchPgCateExtraInfo(String name, String id, String path) {
        categoryName = name;
        categoryId = id;
        categoryPath = path;
    }

    public SearchPgCateExtraInfo() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A patch that handles this call takes over serialization, and nothing from this object is
        // written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 33435, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(categoryName);
        parcel.writeString(categoryId);
        parcel.writeString(categoryPath);
    }

    /**
     * extra info builder
     */
    public static final Parcelable.Creator<SearchPgCateExtraInfo> CREATOR = new Parcelable.Creator<SearchPgCateExtraInfo>() {

        /**
         * parse extra info
         */
        @Override
        public SearchPgCateExtraInfo createFromParcel(Parcel in) {
            // A patch may supply the instance. Otherwise the Parcel constructor reads three
            // strings from the current position.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 33436, new Class[]{Parcel.class}, SearchPgCateExtraInfo.class);
            if (proxyResult.isSupported) {
                return (SearchPgCateExtraInfo) proxyResult.result;
            }

            return new SearchPgCateExtraInfo(in);
        }

        /**
         * new extra info array
         */
        @Override
        public SearchPgCateExtraInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new SearchPgCateExtraInfo[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }
}
