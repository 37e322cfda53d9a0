/*
 * Holds the title, text, picture URL and link used when sharing a short video. They are passed
 * between components as a Parcel, and the constructor reads the four strings in the same order
 * writeToParcel writes them.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description 描述 短视频 分享的实体定义
 */
@Keep
public class ShortVideoShare implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //分享的标题
    public String title;
    //分享的内容
    public String content;
    //图片地址
    public String picUrl;
    //链接的地址
    public String link;

    public static final Creator<ShortVideoShare> CREATOR = new Creator<ShortVideoShare>() {
        @Override
        public ShortVideoShare createFromParcel(Parcel in) {
            return new ShortVideoShare(in);
        }

        @Override
        public ShortVideoShare[] newArray(int size) {
            return new ShortVideoShare[size];
        }
    };

    public ShortVideoShare(Parcel in) {
        title = in.readString();
        content = in.readString();
        picUrl = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the patch handles the call, the body is skipped and nothing is written.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34632, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must match the Parcel constructor: title, content, picUrl, then link.
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(picUrl);
        parcel.writeString(link);
    }
}
