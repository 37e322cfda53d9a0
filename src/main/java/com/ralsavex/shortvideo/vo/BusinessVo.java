/*
 * Carries a business id and name plus area and city names and ids, read from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the six strings in one fixed order: businessId, businessName, areaId, area, cityId, city.
 * CREATOR builds one instance through parseParcel and the Parcel constructor, and arrays through
 * createArray. toString, writeToParcel and the CREATOR methods other than createArray first defer
 * to PatchProxy.proxy and return its result when isSupported is true.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class BusinessVo implements Parcelable {
    /**
     * Raw Creator, so createFromParcel and newArray return Object; the typed parseParcel and
     * createArray do the work.
     */
    public static final Parcelable.Creator<BusinessVo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36310, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseParcel(parcel);
        }

        public BusinessVo parseParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36308, new Class[]{Parcel.class}, BusinessVo.class);
            if (result.isSupported) {
                return (BusinessVo) result.result;
            }
            return new BusinessVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36309, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }

        public BusinessVo[] createArray(int size) {
            return new BusinessVo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String area;
    private String areaId;
    private String city;
    private String cityId;
    /**
     * The JSON key "id" maps here and "name" to businessName; area, areaId, city and cityId use
     * their own field names as keys.
     */
    @SerializedName("id")
    private String businessId;
    @SerializedName("name")
    private String businessName;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Each readString must sit at the same position as the matching writeString in writeToParcel;
     * adding a field means adding it at the same place in both. A null string written comes back
     * as null.
     */
    public BusinessVo(Parcel in) {
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.areaId = in.readString();
        this.area = in.readString();
        this.cityId = in.readString();
        this.city = in.readString();
    }

    public String getArea() {
        return this.area;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36306, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text shows businessId, businessName, areaId and area; cityId and city are not part
        // of it.
        return "BusinessVo{businessId='" + this.businessId + "', businessName='" + this.businessName + "', areaId='" + this.areaId + "', area='" + this.area + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the call, nothing is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36307, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same six-string order that the Parcel constructor reads.
        dest.writeString(this.businessId);
        dest.writeString(this.businessName);
        dest.writeString(this.areaId);
        dest.writeString(this.area);
        dest.writeString(this.cityId);
        dest.writeString(this.city);
    }
}
