/*
 * Describes one picture quality option: a tag, label, description, thumbnail URL and key, two
 * nullable Boolean switches and three plain flags. Only parcel support is present; the constructor
 * and writeToParcel move ten fields in one fixed order.
 */
package com.ralsavex.module.picservcie.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PicQuality implements Parcelable {

    /**
     * 质量tag
     */
    private String qualityTag;
    /**
     * 压缩：隐藏/展示极致分辨率
     */
    private Boolean enableHd;

    /**
     * 压缩：隐藏/展示压缩分辨率
     */
    private Boolean enableOriginal;

    /**
     * 压缩分组标签
     */
    private String qualityLabel;

    /**
     * 压缩分组Desc
     */
    private String qualityDesc;

    /**
     * 压缩分组缩略图
     */
    private String qualityUrl;

    /**
     * 质量分组key
     */
    private String qualityKey;

    /**
     * 质量分组是否为选中状态
     */
    private boolean selectedFlag;

    /**
     * 是否压缩
     */
    private boolean compressedFlag;

    /**
     * 当前挡位为极致高清
     */
    private boolean hdFlag;

    public PicQuality(Parcel in) {
        // The Boolean switches use readValue/writeValue so that null survives the round trip;
        // readValue returns Object, hence the cast.
        this.enableHd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.enableOriginal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The order after the two Booleans is five strings and then three flag bytes, mirroring
        // writeToParcel exactly; shifting one entry misreads every later field.
        this.qualityTag = in.readString();
        this.qualityLabel = in.readString();
        this.qualityDesc = in.readString();
        this.qualityUrl = in.readString();
        this.qualityKey = in.readString();
        // Flags travel as single bytes, and any nonzero byte is true.
        this.selectedFlag = in.readByte() != 0;
        this.compressedFlag = in.readByte() != 0;
        this.hdFlag = in.readByte() != 0;
    }

    /**
     * Required by Android to recreate PicQuality from a Parcel, including when nested inside
     * MediaSelectedEntity.
     */
    public static final Creator<PicQuality> CREATOR = new Creator<PicQuality>() {
        @Override
        public PicQuality createFromParcel(Parcel in) {
            return new PicQuality(in);
        }

        @Override
        public PicQuality[] newArray(int size) {
            return new PicQuality[size];
        }
    };

    /**
     * Leaves the strings and both Booleans null and the three flags false.
     */
    public PicQuality() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.enableHd);
        dest.writeValue(this.enableOriginal);
        dest.writeString(this.qualityTag);
        dest.writeString(this.qualityLabel);
        dest.writeString(this.qualityDesc);
        dest.writeString(this.qualityUrl);
        dest.writeString(this.qualityKey);
        dest.writeByte(this.selectedFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressedFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hdFlag ? (byte) 1 : (byte) 0);
    }
}
