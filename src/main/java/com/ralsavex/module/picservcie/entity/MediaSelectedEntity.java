/*
 * Carries one picked media item across a Parcel, with mediaType telling video from picture. It
 * also holds video info, image upload state, a quality choice and a cover flag. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, which differs from
 * their declaration order, so both must change together.
 */
package com.ralsavex.module.picservcie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralsavex.uilib.vo.VideoVo;

/**
 * Description:多媒体实体类
 * - 使用{@link #mediaType}区分是视频还是图片
 */
@Keep
public class MediaSelectedEntity implements Parcelable {

    /**
     * Intended values for mediaType; nothing here checks them, and any int passes through the
     * parcel unchanged.
     */
    public static final int TYPE_FOR_VIDEO = 1;
    public static final int TYPE_FOR_PIC = 2;

    /**
     * 类型：视频/图片
     */
    private int mediaType;

    /**
     * 视频信息
     */
    private VideoVo videoVo;

    /**
     * 是否为封面
     */
    private boolean isCover;

    /**
     * 上传图片参数
     */
    private PicUploadEntity imageUploadEntity;

    /**
     * 图片质量
     */
    private PicQuality picQuality;

    public PicUploadEntity getImageUploadEntity() {
        return imageUploadEntity;
    }

    public int getMediaType() {
        return mediaType;
    }

    public PicQuality getPicQuality() {
        return picQuality;
    }

    public VideoVo getVideoVo() {
        return videoVo;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public void setImageUploadEntity(PicUploadEntity imageUploadEntity) {
        this.imageUploadEntity = imageUploadEntity;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPicQuality(PicQuality picQuality) {
        this.picQuality = picQuality;
    }

    public void setVideoVo(VideoVo videoVo) {
        this.videoVo = videoVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        // The parcel order is int type, video, upload entity, quality, then the cover byte last;
        // the constructor below must read the same sequence.
        dest.writeParcelable(this.videoVo, flags);
        dest.writeParcelable(this.imageUploadEntity, flags);
        dest.writeParcelable(this.picQuality, flags);
        dest.writeByte(this.isCover ? (byte) 1 : (byte) 0);
    }

    public MediaSelectedEntity() {
    }

    public MediaSelectedEntity(Parcel in) {
        this.mediaType = in.readInt();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written by writeParcelable reads back as null.
        this.videoVo = in.readParcelable(VideoVo.class.getClassLoader());
        this.imageUploadEntity = in.readParcelable(PicUploadEntity.class.getClassLoader());
        this.picQuality = in.readParcelable(PicQuality.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.isCover = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances through this static field when unparcelling.
     */
    public static final Parcelable.Creator<MediaSelectedEntity> CREATOR = new Parcelable.Creator<MediaSelectedEntity>() {
        @Override
        public MediaSelectedEntity createFromParcel(Parcel source) {
            return new MediaSelectedEntity(source);
        }

        @Override
        public MediaSelectedEntity[] newArray(int size) {
            return new MediaSelectedEntity[size];
        }
    };
}
