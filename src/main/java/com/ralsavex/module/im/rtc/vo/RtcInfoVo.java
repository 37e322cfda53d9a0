/*
 * Parcelable bundle of the data for one RTC chat: room id, target uid, UserInfo, GoodsInfo,
 * RtcCompanyInfo and a business code. Instances come either from buildInstance, which fills every
 * field through the private no-arg constructor, or from the public Parcel constructor that CREATOR
 * uses. writeToParcel and that constructor form a pair that must keep the same field order and
 * types. Every field except companyInfo has a setter, so only buildInstance or the Parcel
 * constructor sets companyInfo.
 */
package com.ralsavex.module.im.rtc.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class RtcInfoVo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String targetUid;
    private String roomId;
    private UserInfo userInfo;
    /**
     * Named goodInfo here but typed GoodsInfo; getGoodInfo and setGoodInfo use the same spelling.
     */
    private GoodsInfo goodInfo;
    private RtcCompanyInfo companyInfo;
    /**
     * rtc聊天业务码
     */
    private String businessCode;

    /**
     * Private, so outside code cannot call it directly; buildInstance and the Parcel constructor
     * are the ways to get an instance.
     */
    private RtcInfoVo() {
    }

    public static RtcInfoVo buildInstance(String roomId, String targetUid, UserInfo userInfo, GoodsInfo
            goodInfo, RtcCompanyInfo companyInfo, String businessCode) {
        // This is a static call, so null is passed as the target and true as the static flag; a
        // supported patch result replaces the whole factory.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, targetUid, userInfo, goodInfo, companyInfo, businessCode}, null, changeQuickRedirect, true, 25914, new Class[]{String.class, String.class, UserInfo.class, GoodsInfo.class, RtcCompanyInfo.class, String.class}, RtcInfoVo.class);
        if (proxyResult.isSupported) {
            return (RtcInfoVo) proxyResult.result;
        }
        // No argument is checked; nulls are stored as given and survive parceling, since
        // writeString and writeParcelable both accept null.
        RtcInfoVo result = new RtcInfoVo();
        result.targetUid = targetUid;
        result.roomId = roomId;
        result.userInfo = userInfo;
        result.goodInfo = goodInfo;
        result.companyInfo = companyInfo;
        result.businessCode = businessCode;
        return result;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public RtcCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public GoodsInfo getGoodInfo() {
        return goodInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGoodInfo(GoodsInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 25913, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Write order is roomId, targetUid, userInfo, goodInfo, companyInfo, businessCode. The Parcel
        // constructor reads in exactly this order, so both sides must change together.
        dest.writeString(this.roomId);
        dest.writeString(this.targetUid);
        // writeParcelable also records each nested object's class name, which readParcelable needs
        // to pick the right CREATOR; a null object is written as a marker and read back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.goodInfo, flags);
        dest.writeParcelable(this.companyInfo, flags);
        dest.writeString(this.businessCode);
    }

    /**
     * Raw Creator type: after its own PatchProxy check, createFromParcel goes through
     * parseFromParcel to the Parcel constructor, and newArray goes through createArray.
     */
    public static final Parcelable.Creator<RtcInfoVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RtcInfoVo parseFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 25915, new Class[]{Parcel.class}, RtcInfoVo.class);
            if (proxyResult.isSupported) {
                return (RtcInfoVo) proxyResult.result;
            }
            return new RtcInfoVo(in);
        }

        public RtcInfoVo[] createArray(int size) {
            return new RtcInfoVo[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 25916, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            return createArray(size);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 25917, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return parseFromParcel(source);
        }
    };

    /**
     * Reads in writeToParcel's order; each nested readParcelable gets the class loader of its own
     * type so that nested class can be resolved.
     */
    public RtcInfoVo(Parcel source) {
        this.roomId = source.readString();
        this.targetUid = source.readString();
        this.userInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.goodInfo = source.readParcelable(GoodsInfo.class.getClassLoader());
        this.companyInfo = source.readParcelable(RtcCompanyInfo.class.getClassLoader());
        this.businessCode = source.readString();
    }
}
