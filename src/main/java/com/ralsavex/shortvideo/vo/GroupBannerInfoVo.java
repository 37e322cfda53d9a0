/*
 * Holds a banner group's title, an index string and a list of GroupBannerInfoItemVo entries,
 * passed between Android components as a Parcelable. writeToParcel writes title, index, then the
 * list, each item through its own writeToParcel, and the Parcel constructor reads them in the same
 * order, rebuilding items with GroupBannerInfoItemVo.CREATOR. writeToParcel and the CREATOR
 * methods other than createArray first defer to PatchProxy.proxy.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class GroupBannerInfoVo implements Parcelable {
    /**
     * Raw Creator whose createFromParcel and newArray forward to the typed parseParcel and
     * createArray.
     */
    public static final Parcelable.Creator<GroupBannerInfoVo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36321, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseParcel(parcel);
        }

        public GroupBannerInfoVo parseParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36319, new Class[]{Parcel.class}, GroupBannerInfoVo.class);
            if (result.isSupported) {
                return (GroupBannerInfoVo) result.result;
            }
            return new GroupBannerInfoVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36320, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }

        public GroupBannerInfoVo[] createArray(int size) {
            return new GroupBannerInfoVo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; a null list survives parcelling as null, and an empty list comes back empty.
     */
    private List<GroupBannerInfoItemVo> groupList;
    private String index;
    private String title;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public GroupBannerInfoVo() {
    }

    public List<GroupBannerInfoItemVo> getGroupList() {
        return this.groupList;
    }

    public String getIndex() {
        return this.index;
    }

    public String getTitle() {
        return this.title;
    }

    public void setGroupList(List<GroupBannerInfoItemVo> groupList) {
        this.groupList = groupList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36318, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.title);
        dest.writeString(this.index);
        // writeTypedList writes the size first, then each item; a null list is written as -1,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(this.groupList);
    }

    public GroupBannerInfoVo(Parcel in) {
        this.title = in.readString();
        this.index = in.readString();
        // Must come after title and index to match the write order; the result is a new ArrayList,
        // not the list that was written.
        this.groupList = in.createTypedArrayList(GroupBannerInfoItemVo.CREATOR);
    }
}
