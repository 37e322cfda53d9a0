package com.ralsavex.shortvideo.detail.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Ad appendage of a short video: a small tag (icon + title) that expands into a big card.
 */
@Keep
public class ShortVideoAppendageVo implements Parcelable {
    public String smallIcon;
    public String smallTitle;
    public List<AppendageTitleVo> bigTitle;
    public List<AppendageTitleVo> subTitle;
    public int styleType;
    public String content;
    public String jumpUrl;
    public String imageUrl;

    public ShortVideoAppendageVo() {
    }

    /** The small tag can be shown: it has a title. */
    public boolean isValidSmall() {
        return !TextUtils.isEmpty(smallTitle);
    }

    /** Both the small tag and the big card can be shown. */
    public boolean isValid() {
        return isValidSmall() && bigTitle != null && !bigTitle.isEmpty();
    }

    protected ShortVideoAppendageVo(Parcel in) {
        smallIcon = in.readString();
        smallTitle = in.readString();
        bigTitle = in.createTypedArrayList(AppendageTitleVo.CREATOR);
        subTitle = in.createTypedArrayList(AppendageTitleVo.CREATOR);
        styleType = in.readInt();
        content = in.readString();
        jumpUrl = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallIcon);
        dest.writeString(smallTitle);
        dest.writeTypedList(bigTitle);
        dest.writeTypedList(subTitle);
        dest.writeInt(styleType);
        dest.writeString(content);
        dest.writeString(jumpUrl);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortVideoAppendageVo> CREATOR = new Creator<ShortVideoAppendageVo>() {
        @Override
        public ShortVideoAppendageVo createFromParcel(Parcel in) {
            return new ShortVideoAppendageVo(in);
        }

        @Override
        public ShortVideoAppendageVo[] newArray(int size) {
            return new ShortVideoAppendageVo[size];
        }
    };
}
