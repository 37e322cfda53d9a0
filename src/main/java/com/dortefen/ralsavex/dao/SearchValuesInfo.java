package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain Parcelable holder for one selectable value of a search parameter, with public identity
 * fields and three public flags for selection state. It has no DAO link of its own;
 * SearchParamsInfo loads lists of it and unparcels them through CREATOR.
 */
public class SearchValuesInfo implements Parcelable {
    public String v;
    public String vId;
    public String vName;
    private String mutexItems;
    private String cateId;
    private String key;
    /**
     * Of the three flags only isSelected is written to a parcel; state and cacheState reset to
     * false on the receiving side.
     */
    public boolean isSelected;
    public boolean state;
    public boolean cacheState;

    public SearchValuesInfo(String v, String vId, String vName, String mutexItems, String cateId, String key) {
        this.v = v;
        this.vId = vId;
        this.vName = vName;
        this.mutexItems = mutexItems;
        this.cateId = cateId;
        this.key = key;
    }

    public String getCateId() {
        return this.cateId;
    }

    public String getKey() {
        return this.key;
    }

    public String getMutexItems() {
        return this.mutexItems;
    }

    public String getV() {
        return this.v;
    }

    public String getVId() {
        return this.vId;
    }

    public String getVName() {
        return this.vName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMutexItems(String mutexItems) {
        this.mutexItems = mutexItems;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since a parcel has no field
        // names.
        dest.writeString(this.v);
        dest.writeString(this.vId);
        dest.writeString(this.vName);
        dest.writeString(this.mutexItems);
        dest.writeString(this.cateId);
        dest.writeString(this.key);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public SearchValuesInfo() {
    }

    protected SearchValuesInfo(Parcel in) {
        this.v = in.readString();
        this.vId = in.readString();
        this.vName = in.readString();
        this.mutexItems = in.readString();
        this.cateId = in.readString();
        this.key = in.readString();
        // Any non-zero byte counts as selected, mirroring the 1 or 0 written above.
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<SearchValuesInfo> CREATOR = new Creator<SearchValuesInfo>() {
        @Override
        public SearchValuesInfo createFromParcel(Parcel source) {
            return new SearchValuesInfo(source);
        }

        @Override
        public SearchValuesInfo[] newArray(int size) {
            return new SearchValuesInfo[size];
        }
    };
}
