/*
 * Records the state of one image upload: template, local, upload and server paths, size, token,
 * status code, progress, hashes, beautify paths, format, origin, creation time and nested upload
 * parameters. Its main job is to survive a Parcel. The Parcel constructor and writeToParcel move
 * 21 fields in one shared order. Only a few members have accessors: local path, token, upload URL,
 * the code setter and progress; toString prints most fields for logging.
 */
package com.ralsavex.module.picservcie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavex.uilib.vo.PictureTemplateVo;

public class PicUploadEntity implements Parcelable {

    /**
     * 图片模板
     */
    private PictureTemplateVo picTemplate;

    /**
     * 上传服务器返回的图片地址
     */
    private String serverUrl;
    /**
     * 本地的图片地址
     */
    private String localImagePath;
    /**
     * 需要上传的图片地址
     */
    private String uploadUrl;
    /**
     * 图片的宽度
     */
    private int width;
    /**
     * 图片的高度
     */
    private int height;
    /**
     * 上传图片时需要的token，用于上传认证
     */
    private String token;
    /**
     * 图片的上传状态
     */
    private int uploadCode;
    /**
     * (图片的上传进度)
     */
    private double progress;
    /**
     * 原图md5
     */
    private String md5;
    /**
     * 压缩图md5
     */
    private String md5Compress;

    /**
     * Travels as one byte in the parcel, read back as true for any nonzero value.
     */
    private boolean isBeautified;
    /**
     * 美化之前的图片path
     */
    private String beforeBeautifiedPath;
    /**
     * 美化图片path
     */
    private String beautifiedPath;
    /**
     * Defaults to 0 for objects built with the no-argument constructor.
     */
    private int format = 0;
    //图片的phash值
    private String imagePHash;
    //原图的phash值
    private String oriImagePHash;
    //是否是来自于本地相册
    private String fromLocal;
    //创建时间
    private long createTime;
    /**
     * Also defaults to 0, and crosses the parcel as an int right after createTime.
     */
    private int uploadOrigin = 0;
    //上传参数
    private PicUploadParam uploadParam;

    /**
     * Reads must follow writeToParcel's order exactly; one mismatch shifts and corrupts every
     * field after it.
     */
    public PicUploadEntity(Parcel in) {
        // The template is read with PictureTemplateVo's class loader so its nested CREATOR
        // resolves.
        this.picTemplate = in.readParcelable(PictureTemplateVo.class.getClassLoader());
        this.serverUrl = in.readString();
        this.localImagePath = in.readString();
        this.uploadUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.token = in.readString();
        this.uploadCode = in.readInt();
        // Progress crosses as a double, so fractional values keep their precision.
        this.progress = in.readDouble();
        this.md5 = in.readString();
        this.md5Compress = in.readString();
        this.isBeautified = in.readByte() != 0;
        this.beforeBeautifiedPath = in.readString();
        this.beautifiedPath = in.readString();
        this.format = in.readInt();
        this.imagePHash = in.readString();
        this.oriImagePHash = in.readString();
        this.fromLocal = in.readString();
        // The creation time is a long and needs readLong; reading it as an int would desynchronise
        // the rest.
        this.createTime = in.readLong();
        this.uploadOrigin = in.readInt();
        // The nested parameters come last, read with PicUploadParam's own loader.
        this.uploadParam = in.readParcelable(PicUploadParam.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Leaves out picTemplate and uploadParam, and labels uploadCode and progress as code and
        // per.
        return "PublishImageUploadEntity{" +
                ", serverUrl='" + serverUrl + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", token='" + token + '\'' +
                ", code=" + uploadCode +
                ", per=" + progress +
                ", md5='" + md5 + '\'' +
                ", md5Compress='" + md5Compress + '\'' +
                ", isBeautified=" + isBeautified +
                ", beforeBeautifiedPath='" + beforeBeautifiedPath + '\'' +
                ", beautifiedPath='" + beautifiedPath + '\'' +
                ", format=" + format +
                ", imagePHash='" + imagePHash + '\'' +
                ", oriImagePHash='" + oriImagePHash + '\'' +
                ", fromLocal=" + fromLocal +
                ", createTime=" + createTime +
                ", uploadOrigin=" + uploadOrigin +
                '}';
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /** The upload result code. */
    public void setCode(int uploadCode) {
        this.uploadCode = uploadCode;
    }

    /** Upload progress, from 0 to 1. */
    public double getPer() {
        return progress;
    }

    public void setPer(double progress) {
        // The value is stored exactly as given, with no clamping to any range.
        this.progress = progress;
    }

    /**
     * Leaves strings and nested objects null and numbers zero until they are set or read from a
     * parcel.
     */
    public PicUploadEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, including the long
        // createTime and the two nested parcelables at either end.
        dest.writeParcelable(this.picTemplate, flags);
        dest.writeString(this.serverUrl);
        dest.writeString(this.localImagePath);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.token);
        dest.writeInt(this.uploadCode);
        dest.writeDouble(this.progress);
        dest.writeString(this.md5);
        dest.writeString(this.md5Compress);
        // The boolean is encoded as 1 or 0 because Parcel is written with bytes here rather than a
        // boolean writer.
        dest.writeByte(this.isBeautified ? (byte) 1 : (byte) 0);
        dest.writeString(this.beforeBeautifiedPath);
        dest.writeString(this.beautifiedPath);
        dest.writeInt(this.format);
        dest.writeString(this.imagePHash);
        dest.writeString(this.oriImagePHash);
        dest.writeString(this.fromLocal);
        dest.writeLong(this.createTime);
        dest.writeInt(this.uploadOrigin);
        dest.writeParcelable(this.uploadParam, flags);
    }


    /**
     * Lets Android rebuild PicUploadEntity from a Parcel, including when it is nested inside
     * MediaSelectedEntity.
     */
    public static final Creator<PicUploadEntity> CREATOR = new Creator<PicUploadEntity>() {
        @Override
        public PicUploadEntity createFromParcel(Parcel source) {
            return new PicUploadEntity(source);
        }

        @Override
        public PicUploadEntity[] newArray(int size) {
            return new PicUploadEntity[size];
        }
    };
}
