/*
 * Pairs a village record and a business record, which Gson fills from the JSON keys "villages" and
 * "business", and carries the pair between Android components as a Parcelable. writeToParcel
 * writes the village first and the business second. The Parcel constructor reads them back in that
 * same order, so the two methods must always change together.
 */
package com.ralsavex.hunter.bussiness.message.business.routeplan.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.shortvideo.vo.BusinessVo;

@Keep
public class BusinessAndVillageVo implements Parcelable {
    /**
     * Hook read by every PatchProxy call in this class; when the proxy result reports isSupported,
     * its value replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("villages")
    private VillageVo villageVo;

    @SerializedName("business")
    private BusinessVo businessVo;

	public BusinessAndVillageVo(Parcel in) {
		// The read order must mirror writeToParcel: village, then business. Each nested type's own
		// class loader is passed so its Parcelable creator can be found.
		villageVo = in.readParcelable(VillageVo.class.getClassLoader());
		businessVo = in.readParcelable(BusinessVo.class.getClassLoader());
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild instances and arrays on the receiving
	 * side.
	 */
	public static final Creator<BusinessAndVillageVo> CREATOR = new Creator<BusinessAndVillageVo>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public BusinessAndVillageVo createFromParcel(Parcel in) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7166, new Class[]{Parcel.class}, BusinessAndVillageVo.class);
			if (result.isSupported) {
				return (BusinessAndVillageVo) result.result;
			}
			return new BusinessAndVillageVo(in);
		}

		public BusinessAndVillageVo[] newArray(int size) {
			return new BusinessAndVillageVo[size];
		}
	};

	public BusinessVo getBusinessVo() {
        return businessVo;
    }

    public VillageVo getVillageVo() {
        return villageVo;
    }

    public void setBusinessVo(BusinessVo businessVo) {
        this.businessVo = businessVo;
    }

    public void setVillageVo(VillageVo villageVo) {
        this.villageVo = villageVo;
    }

    @Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7164, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "BusinessAndVillageVo{" +
                "villageVo=" + villageVo +
                ", businessVo=" + businessVo +
                '}';
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// When the proxy handles the call, nothing is written here, so the reader must expect
		// whatever that replacement writes.
		if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7165, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		dest.writeParcelable(villageVo, flags);
		dest.writeParcelable(businessVo, flags);
	}
}
