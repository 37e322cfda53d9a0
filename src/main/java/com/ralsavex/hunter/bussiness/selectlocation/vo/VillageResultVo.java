package com.ralsavex.hunter.bussiness.selectlocation.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A residential area found by the location search.
 */
@Keep
public class VillageResultVo implements Parcelable {
    private String villageId;
    private String villageName;
    private String address;
    private String lat;
    private String lng;
    private String businessId;
    private String businessName;

    public VillageResultVo() {
    }

    protected VillageResultVo(Parcel in) {
        villageId = in.readString();
        villageName = in.readString();
        address = in.readString();
        lat = in.readString();
        lng = in.readString();
        businessId = in.readString();
        businessName = in.readString();
    }

    public static final Creator<VillageResultVo> CREATOR = new Creator<VillageResultVo>() {
        @Override
        public VillageResultVo createFromParcel(Parcel in) {
            return new VillageResultVo(in);
        }

        @Override
        public VillageResultVo[] newArray(int size) {
            return new VillageResultVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(villageId);
        dest.writeString(villageName);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(businessId);
        dest.writeString(businessName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVillageId() { return villageId; }
    public void setVillageId(String villageId) { this.villageId = villageId; }
    public String getVillageName() { return villageName; }
    public void setVillageName(String villageName) { this.villageName = villageName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
}
