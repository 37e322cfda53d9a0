/*
 * Holds one page of short-video list data: the video items, the offset for the next request, the
 * page size, header topic text and picture, and related settings. As a Parcelable, writeToParcel
 * writes the typed list, the local-list flag, the nested interest settings and five strings, and
 * the Parcel constructor reads them back in the same order. getOffset gives callers a paging
 * cursor that is never null.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class ShortVideoVo implements Parcelable {
    public List<ShortVideoItemVo> shortVideoList;
    public String isShowLocalList;
    public ShortVideoListViewSetting interestSettings;
    /**
     * The paging cursor returned with this page. Callers read it through getOffset when they ask
     * for the next page.
     */
    public String offset;
    public String pageSize;

    public String topic;
    public String desc;
    public String picUrl;
    public int picWidth;
    public int picHeight;

    public PostButtonVo postButton;
    public ShortVideoShare shareInfo;

    public ShortVideoVo() {
    }

    /**
     * Returns an empty string instead of null, so a caller that stores the result as its next
     * offset never holds null. For example, a response with no offset yields "".
     */
    public String getOffset() {
        if (offset != null) {
            return offset;
        }
        return "";
    }

    public ShortVideoVo(Parcel in) {
        // The list must be read with ShortVideoItemVo.CREATOR because writeToParcel writes it with
        // writeTypedList.
        this.shortVideoList = in.createTypedArrayList(ShortVideoItemVo.CREATOR);
        this.isShowLocalList = in.readString();
        // Uses the class loader of ShortVideoListViewSetting so the nested Parcelable's class can
        // be found when it is unmarshalled.
        this.interestSettings = in.readParcelable(ShortVideoListViewSetting.class.getClassLoader());
        this.offset = in.readString();
        this.pageSize = in.readString();
        this.topic = in.readString();
        this.desc = in.readString();
        this.picUrl = in.readString();
    }

    public static final Creator<ShortVideoVo> CREATOR = new Creator<ShortVideoVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoVo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 34655, new Class[]{Parcel.class}, ShortVideoVo.class);
            if (result.isSupported) {
                return (ShortVideoVo) result.result;
            }
            return new ShortVideoVo(in);
        }

        @Override
        public ShortVideoVo[] newArray(int size) {
            return new ShortVideoVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34654, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeTypedList(this.shortVideoList);
        parcel.writeString(this.isShowLocalList);
        // Writes the nested settings together with their class name so that readParcelable in the
        // constructor can rebuild them. The caller's flags are passed on unchanged.
        parcel.writeParcelable(this.interestSettings, flags);
        parcel.writeString(this.offset);
        parcel.writeString(this.pageSize);
        parcel.writeString(this.topic);
        parcel.writeString(this.desc);
        parcel.writeString(this.picUrl);
    }
}
