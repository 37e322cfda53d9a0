/*
 * Parcelable holder of a company name and an icon string. writeToParcel writes the two strings,
 * and the Parcel constructor reads them back in the same order. CREATOR routes createFromParcel
 * through parseFromParcel to that constructor, and newArray through createArray. Each method with
 * a PatchProxy check first asks PatchProxy; when the result reports isSupported, that result is
 * used instead of the method's own body.
 */
package com.ralsavex.module.im.rtc.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class RtcCompanyInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String companyName;
    private String companyIcon;

    public String getCompanyIcon() {
        return companyIcon;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before icon; the Parcel constructor must read in the same order, or the
        // two values come back swapped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 25909, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeString(this.companyName);
        dest.writeString(this.companyIcon);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Declared with the raw Creator type, so createFromParcel and newArray return Object and
     * Object[] and hand off to the typed helpers below.
     */
    public static final Parcelable.Creator<RtcCompanyInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 25911, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            return createArray(size);
        }

        public RtcCompanyInfo parseFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 25910, new Class[]{Parcel.class}, RtcCompanyInfo.class);
            if (proxyResult.isSupported) {
                return (RtcCompanyInfo) proxyResult.result;
            }
            return new RtcCompanyInfo(source);
        }

        public RtcCompanyInfo[] createArray(int size) {
            return new RtcCompanyInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 25912, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return parseFromParcel(source);
        }
    };

    public RtcCompanyInfo() {
    }

    /**
     * Used by parseFromParcel; null strings written by writeToParcel come back as null.
     */
    public RtcCompanyInfo(Parcel source) {
        this.companyName = source.readString();
        this.companyIcon = source.readString();
    }
}
