package com.ralsavex.hunter.bussiness.address.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class CityInfo implements Parcelable{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields are boxed and may be null until set. The no-arg constructor leaves them all null.
     */
    private Long code;
    private String pinyin;
    private String name;
    private Long parentCode;
    /**
     * Values map to PROVINCE_TYPE, CITY_TYPE, DISTRICT_TYPE and BUSINESS_TYPE below.
     */
    private Integer type;//0省，1市或市辖区，2区县，3商圈
    private Integer municipality;//1：直辖市
    private Integer cityOrder;
    public static final int PROVINCE_TYPE = 0;
    public static final int CITY_TYPE = 1;
    public static final int DISTRICT_TYPE = 2;
    public static final int BUSINESS_TYPE = 3;
    public static final int CITY_MUNICIPALITY_DEFAULT = 0;
    public static final int CITY_MUNICIPALITY = 1;

    public CityInfo(Long code, String pinyin, String name, Long parentCode, Integer type, Integer municipality, Integer cityOrder) {
        this.code = code;
        this.pinyin = pinyin;
        this.name = name;
        this.parentCode = parentCode;
        this.type = type;
        this.municipality = municipality;
        this.cityOrder = cityOrder;
    }

    public Integer getCityOrder() {
        return cityOrder;
    }

    public Long getCode() {
        return this.code;
    }

    public Integer getMunicipality() {
        return this.municipality;
    }

    public String getName() {
        return this.name;
    }

    public Long getParentCode() {
        return this.parentCode;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public Integer getType() {
        return this.type;
    }

    public void setCityOrder(Integer cityOrder) {
        this.cityOrder = cityOrder;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setMunicipality(Integer municipality) {
        this.municipality = municipality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(Long parentCode) {
        this.parentCode = parentCode;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public CityInfo(){

    }

    /**
     * This constructor sets up all the properties when deserializing using parcel
     *
     * @param in the parcel to read from
     */
    public CityInfo(Parcel in) {
        // The read order must match writeToParcel exactly: long, string, string, long, int, int,
        // int. Any change on one side must be mirrored on the other.
        this.code = in.readLong();
        this.pinyin = in.readString();
        this.name = in.readString();
        this.parentCode = in.readLong();
        this.type = in.readInt();
        this.municipality = in.readInt();
        this.cityOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * This method writes this object to a parcel so it can be serialized
     *
     * @param dest  the parcel to write to
     * @param flags any flags associated with the parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3373, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null numbers are written as 0, so they never come back as null after a parcel round
        // trip. A null type returns as 0, which is PROVINCE_TYPE, and a null municipality returns
        // as CITY_MUNICIPALITY_DEFAULT. The strings keep null.
        dest.writeLong(this.code == null ? 0 : this.code);
        dest.writeString(this.pinyin);
        dest.writeString(this.name);
        dest.writeLong(this.parentCode == null ? 0 : this.parentCode);
        dest.writeInt(this.type == null ? 0 : this.type);
        dest.writeInt(this.municipality == null ? 0 : this.municipality);
        dest.writeInt(this.cityOrder == null ? 0 : this.cityOrder);
    }

    /**
     * This creator is required to have a CREATOR object within the class.
     * <p>
     * This object defines how to write and read from a parcel
     */
    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        /**
         * This method returns an object after it is read from a parcel
         *
         * @param source the parcel to read from
         * @return the city info object that was read from the parcel
         */
        @Override
        public CityInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3374, new Class[]{Parcel.class}, CityInfo.class);
            if(result.isSupported) {
                return (CityInfo) result.result;
            }
            return new CityInfo(source);
        }

        /**
         * This method creates an array of objects of class {@link CityInfo}.
         *
         * @param size the size of the array desired
         * @return the new array of {@link CityInfo}
         */
        @Override
        public CityInfo[] newArray(int size) {
            // The array's slots start out null.
            return new CityInfo[size];
        }
    };
}
