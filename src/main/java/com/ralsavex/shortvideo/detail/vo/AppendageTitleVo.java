package com.ralsavex.shortvideo.detail.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One coloured part of an appendage title.
 */
@Keep
public class AppendageTitleVo implements Parcelable {
    public String text;
    public String textColor;

    public AppendageTitleVo() {
    }

    protected AppendageTitleVo(Parcel in) {
        text = in.readString();
        textColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppendageTitleVo> CREATOR = new Creator<AppendageTitleVo>() {
        @Override
        public AppendageTitleVo createFromParcel(Parcel in) {
            return new AppendageTitleVo(in);
        }

        @Override
        public AppendageTitleVo[] newArray(int size) {
            return new AppendageTitleVo[size];
        }
    };
}
