package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one value of a parameter, like SearchValuesInfo but with an English name,
 * explain and image links, and an int status that marks whether the value can be chosen. Selection
 * lives in the public isSelected flag, which the isSelected and setSelected accessors also read
 * and write.
 */
public class ValuesInfo implements Parcelable {
    /**
     * Status values: 0 is the default for a fresh instance, so new values start choosable; -1
     * marks one that cannot be clicked.
     */
    public static final int STATUS_CAN_CHOOSE = 0;
    public static final int STATUS_BAN_CLICK = -1;

    public String v;
    public String vId;
    public String vName;
    private String mutexItems;
    private String cateId;
    private String vEnName;
    /** Link explaining this value, and its picture; not stored in the database. */
    private String explainUrl;
    private String imgUrl;
    public boolean isSelected;
    /**
     * state and cacheState are not parcelled, so they are false after unparcelling.
     */
    public boolean state;
    public boolean cacheState;

    /**
     * -1:不可点击（灰色状态）0：可以选择（正常状态）
     */
    public int status;

    /**
     * Leaves explainUrl and imgUrl null and status at 0, that is STATUS_CAN_CHOOSE.
     */
    public ValuesInfo(String v, String vId, String vName, String mutexItems, String cateId, String vEnName) {
        this.v = v;
        this.vId = vId;
        this.vName = vName;
        this.mutexItems = mutexItems;
        this.cateId = cateId;
        this.vEnName = vEnName;
    }

    public String getCateId() {
        return this.cateId;
    }

    public String getMutexItems() {
        return this.mutexItems;
    }

    public String getV() {
        return this.v;
    }

    public String getVEnName() {
        return this.vEnName;
    }

    public String getVId() {
        return this.vId;
    }

    public String getVName() {
        return this.vName;
    }

    /**
     * Returns the same public field that callers may also set directly.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setMutexItems(String mutexItems) {
        this.mutexItems = mutexItems;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setVEnName(String vEnName) {
        this.vEnName = vEnName;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
        dest.writeString(this.v);
        dest.writeString(this.vId);
        dest.writeString(this.vName);
        dest.writeString(this.mutexItems);
        dest.writeString(this.cateId);
        dest.writeString(this.vEnName);
        // status and isSelected sit between the strings, so the Parcel constructor must read an
        // int and a byte at this point before the two link strings.
        dest.writeInt(this.status);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.explainUrl);
        dest.writeString(this.imgUrl);
    }

    public ValuesInfo() {
    }

    protected ValuesInfo(Parcel in) {
        this.v = in.readString();
        this.vId = in.readString();
        this.vName = in.readString();
        this.mutexItems = in.readString();
        this.cateId = in.readString();
        this.vEnName = in.readString();
        // Reads follow the write order exactly; reordering either side would shift every later
        // field.
        this.status = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.explainUrl = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<ValuesInfo> CREATOR = new Parcelable.Creator<ValuesInfo>() {
        @Override
        public ValuesInfo createFromParcel(Parcel source) {
            return new ValuesInfo(source);
        }

        @Override
        public ValuesInfo[] newArray(int size) {
            return new ValuesInfo[size];
        }
    };
}
