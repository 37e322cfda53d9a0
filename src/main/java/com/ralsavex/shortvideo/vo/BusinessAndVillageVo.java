/*
 * Pairs a BusinessVo with a VillageVo, filled by Gson from the JSON keys "business" and "villages"
 * and passed between Android components as a Parcelable. writeToParcel writes villageVo and then
 * businessVo, and the Parcel constructor reads them back in that same order, so the two must
 * change together. CREATOR builds one instance through parseParcel and the Parcel constructor, and
 * arrays through createArray. toString, writeToParcel and the CREATOR methods other than
 * createArray first call PatchProxy.proxy and return the patched result when isSupported is true.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.VillageVo;

@Keep
public class BusinessAndVillageVo implements Parcelable {
    /**
     * A raw-typed anonymous Creator, so its overrides return Object; they forward to the typed
     * parseParcel and createArray.
     */
    public static final Parcelable.Creator<BusinessAndVillageVo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36305, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseParcel(parcel);
        }

        public BusinessAndVillageVo parseParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36303, new Class[]{Parcel.class}, BusinessAndVillageVo.class);
            if (result.isSupported) {
                return (BusinessAndVillageVo) result.result;
            }
            return new BusinessAndVillageVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36304, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }

        public BusinessAndVillageVo[] createArray(int size) {
            return new BusinessAndVillageVo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson fills this from the key "business" and villageVo from "villages".
     */
    @SerializedName("business")
    private BusinessVo businessVo;
    @SerializedName("villages")
    private VillageVo villageVo;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads villageVo first, then businessVo, each with its own class's loader; this order must
     * match writeToParcel or the reads no longer line up.
     */
    public BusinessAndVillageVo(Parcel in) {
        this.villageVo = (VillageVo) in.readParcelable(VillageVo.class.getClassLoader());
        this.businessVo = (BusinessVo) in.readParcelable(BusinessVo.class.getClassLoader());
    }

    public BusinessVo getBusinessVo() {
        return this.businessVo;
    }

    public VillageVo getVillageVo() {
        return this.villageVo;
    }

    public void setBusinessVo(BusinessVo businessVo) {
        this.businessVo = businessVo;
    }

    public void setVillageVo(VillageVo villageVo) {
        this.villageVo = villageVo;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36301, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BusinessAndVillageVo{villageVo=" + this.villageVo + ", businessVo=" + this.businessVo + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36302, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same order the Parcel constructor reads; a null field is written as null and comes back
        // null from readParcelable.
        dest.writeParcelable(this.villageVo, flags);
        dest.writeParcelable(this.businessVo, flags);
    }
}
