/*
 * Carries a list-page setting from the server: an insert position held as text, a jump URL, a
 * subtitle and a type. It is passed between components as a Parcel. getTopShowIndex turns the text
 * position into an int, or -1 when it is missing or unreadable.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description 描述 短视频 列表页面的设置
 */
@Keep
public class ShortVideoListViewSetting implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    //需要在第几个插入
    public String index;
    //icon的跳转url
    public String jumpUrl;
    //副标题
    public String subTitle;
    //类型
    public String type;

    public static final Creator<ShortVideoListViewSetting> CREATOR = new Creator<ShortVideoListViewSetting>() {
        @Override
        public ShortVideoListViewSetting createFromParcel(Parcel in) {
            return new ShortVideoListViewSetting(in);
        }

        @Override
        public ShortVideoListViewSetting[] newArray(int size) {
            return new ShortVideoListViewSetting[size];
        }
    };

    /**
     * Reads the four strings in the same order writeToParcel writes them.
     */
    public ShortVideoListViewSetting(Parcel in) {
        index = in.readString();
        jumpUrl = in.readString();
        subTitle = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An empty or null index skips parsing and keeps -1. Text that is not a plain integer makes
     * Integer.valueOf throw, which is caught and logged, so it also gives -1. E.g. "3" gives 3,
     * "3a" gives -1.
     */
    public int getTopShowIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34627, new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int value = -1;
        if (!TextUtils.isEmpty(index)) {
            try {
                value = Integer.valueOf(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the patch handles the write, nothing is written.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34628, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(index);
        parcel.writeString(jumpUrl);
        parcel.writeString(subTitle);
        parcel.writeString(type);
    }
}
