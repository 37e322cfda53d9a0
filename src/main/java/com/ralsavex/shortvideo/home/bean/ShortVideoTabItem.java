/*
 * Describes one top tab of the square page: its title, type id and icon, read from the JSON keys
 * title, type and iconUrl through Gson's SerializedName, plus empty and no-more tips, source tags,
 * top spacing, a refresh flag and the post button. It is passed between components as a Parcel.
 * The constructor reads ten values in the order writeToParcel writes them.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description 描述 短视频 广场页面 顶部tab的实体
 */
@Keep
public class ShortVideoTabItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //tab的标题
    @SerializedName("title")
    public String tabName;
    //tab 的id表示
    @SerializedName("type")
    public String tabId;
    //tab上的图标地址
    @SerializedName("iconUrl")
    public String tabIcon;
    //如果是空发布页面的时候显示的tip
    public String noDataTip;
    //如果是没有更多数据的时候显示的tip
    public String noMoreDataTip;
    //页面的关注来源
    public String reportFrom;
    //页面置顶的高度
    public int topSpace;
    //是否重新刷新
    public boolean needRefresh = true;
    public String extraParam;
    //底部发布按钮的内容
    public PostButtonVo postButton;
    public String detailFrom;

    public static final Creator<ShortVideoTabItem> CREATOR = new Creator<ShortVideoTabItem>() {
        @Override
        public ShortVideoTabItem createFromParcel(Parcel in) {
            return new ShortVideoTabItem(in);
        }

        @Override
        public ShortVideoTabItem[] newArray(int size) {
            return new ShortVideoTabItem[size];
        }
    };

    public ShortVideoTabItem(Parcel in) {
        tabName = in.readString();
        tabId = in.readString();
        tabIcon = in.readString();
        noDataTip = in.readString();
        noMoreDataTip = in.readString();
        reportFrom = in.readString();
        topSpace = in.readInt();
        // The boolean is sent as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        needRefresh = in.readByte() != 0;
        extraParam = in.readString();
        detailFrom = in.readString();
    }

    /**
     * Every field keeps its default here except needRefresh, which starts true.
     */
    public ShortVideoTabItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the patch handles the write, nothing is written.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34636, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must match the Parcel constructor: six strings, the topSpace int, the needRefresh
        // byte, then extraParam and detailFrom.
        parcel.writeString(tabName);
        parcel.writeString(tabId);
        parcel.writeString(tabIcon);
        parcel.writeString(noDataTip);
        parcel.writeString(noMoreDataTip);
        parcel.writeString(reportFrom);
        parcel.writeInt(topSpace);
        parcel.writeByte((byte) (needRefresh ? 1 : 0));
        parcel.writeString(extraParam);
        parcel.writeString(detailFrom);
    }
}
