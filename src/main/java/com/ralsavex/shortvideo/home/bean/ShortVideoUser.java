/*
 * Holds the author of a short video and carries it across components as a Parcelable. Follow state
 * is kept in the string isFocus, read through isFocus() or isFollewed() and written through
 * setFollow. getHeadUrl and getLabelInfo compute derived values on first use and cache them in
 * headUrl and labInfo. headUrl is parcelled with the other fields but labInfo is not, so a copy
 * restored from a Parcel rebuilds its label from userlabels on its first getLabelInfo call. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.labinfo.LabInfoRepository;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class ShortVideoUser implements Parcelable {

    public String isFocus;
    public String uid;
    public String lastTime;
    public String nickName;
    public String headImg;
    /**
     * Caches the avatar URL that getHeadUrl builds. It starts null so that the first call fills
     * it.
     */
    private String headUrl = null;

    public String jumpUrl;
    /**
     * Raw label keys, used only to look up labInfo and parcelled as a string list.
     */
    private List<String> userlabels;

    /**
     * Caches the label resolved from userlabels. It is not parcelled, so it is null after
     * restoring.
     */
    private LabInfo labInfo;

    public String getHeadUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34648, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a null cache is refilled, so changing headImg after the first call leaves the
        // returned URL as it was.
        if (headUrl == null) {
            headUrl = FrescoImageUtils.getAvatarUrl64(headImg);
        }
        return headUrl;
    }

    public LabInfo getLabelInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34646, new Class[0], LabInfo.class);
        if (result.isSupported) {
            return (LabInfo) result.result;
        }
        if (labInfo == null) {
            // Asks the label repository to resolve userlabels with the flag true and keeps only
            // the item at index 0 of the result.
            labInfo = ServiceLocator.lists().getItem(LabInfoRepository.getInstance().getLabInfos(userlabels, true), 0);
        }
        return labInfo;
    }

    public ShortVideoUser() {
    }

    public ShortVideoUser(Parcel in) {
        this.isFocus = in.readString();
        this.uid = in.readString();
        this.lastTime = in.readString();
        this.nickName = in.readString();
        this.headImg = in.readString();
        // headUrl is restored too, so getHeadUrl returns the cached avatar without building it
        // again.
        this.headUrl = in.readString();
        this.jumpUrl = in.readString();
        // Must stay last to match writeStringList in writeToParcel, and labInfo is left null here.
        this.userlabels = in.createStringArrayList();
    }

    public boolean isFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34649, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Calling equals on the literal means a null isFocus does not throw and counts as not
        // followed. Any value other than "1" also means not followed.
        return "1".equals(this.isFocus);
    }

    public boolean isFollewed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34650, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the same test as isFocus(), so the two methods always agree.
        return "1".equals(this.isFocus);
    }

    // isFocus is "1" when followed, "0" when not
    public void setFollow(boolean follow) {
        this.isFocus = follow ? "1" : "0";
    }

    public static final Creator<ShortVideoUser> CREATOR = new Creator<ShortVideoUser>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoUser createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 34651, new Class[]{Parcel.class}, ShortVideoUser.class);
            if (result.isSupported) {
                return (ShortVideoUser) result.result;
            }
            return new ShortVideoUser(in);
        }

        @Override
        public ShortVideoUser[] newArray(int size) {
            return new ShortVideoUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34647, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order of these writes defines the Parcel layout that the Parcel constructor reads
        // back.
        parcel.writeString(this.isFocus);
        parcel.writeString(this.uid);
        parcel.writeString(this.lastTime);
        parcel.writeString(this.nickName);
        parcel.writeString(this.headImg);
        parcel.writeString(this.headUrl);
        parcel.writeString(this.jumpUrl);
        parcel.writeStringList(this.userlabels);
    }
}
