package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture or video picked, taken or shown in the media screens: its local/remote path, thumbnail,
 * size, selection and upload state.
 */
public class ImageViewVo implements Parcelable, Serializable {

    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_VIDEO = "video";

    private String actualPath;
    private String thumbnailPath;
    private String beautifiedPath;
    private boolean beautified;
    /** "picture", "video" or a caller-defined marker. */
    private String type;
    private long duringTime;
    private long createTime;
    private String videoSize;
    private String videoMd5;
    private String picMd5;
    private int width;
    private int height;
    private double lat;
    private double lng;
    private int position;
    private boolean selected;
    private boolean swapSelected;
    private boolean picSelected;
    private boolean cover;
    /** "1" when picked from the media store, else "0". */
    private String fromMediaStore;
    /** Crop ratio such as "1:1"; empty for none. */
    private String aspectRatio;
    private PictureTemplateVo templateVo;

    public ImageViewVo() {
    }

    /** A picture at path, to be cropped to aspectRatio. */
    public static ImageViewVo newInstance(String path, String aspectRatio) {
        ImageViewVo vo = new ImageViewVo();
        vo.actualPath = path;
        vo.thumbnailPath = path;
        vo.type = TYPE_PICTURE;
        vo.aspectRatio = aspectRatio;
        return vo;
    }

    /** A copy with the same values. */
    public ImageViewVo cloneNewImageVo() {
        Parcel p = Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new ImageViewVo(p);
        } finally {
            p.recycle();
        }
    }

    public String getActualPath() {
        return actualPath;
    }

    public void setActualPath(String actualPath) {
        this.actualPath = actualPath;
    }

    /** The path to upload or show: the beautified copy when there is one. */
    public String getFilePath() {
        return beautified && beautifiedPath != null && beautifiedPath.length() > 0 ? beautifiedPath : actualPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /** actualPath as a uri: local files get the file:// scheme. */
    public String getSchemaActualPath(int size) {
        return toSchema(actualPath);
    }

    /** thumbnailPath (else actualPath) as a uri: local files get the file:// scheme. */
    public String getSchemaThumbnailPath(int size) {
        return toSchema(thumbnailPath != null && thumbnailPath.length() > 0 ? thumbnailPath : actualPath);
    }

    private static String toSchema(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    public String getBeautifiedPath() {
        return beautifiedPath;
    }

    public void setBeautifiedPath(String beautifiedPath) {
        this.beautifiedPath = beautifiedPath;
    }

    public boolean isBeautified() {
        return beautified;
    }

    public void setBeautified(boolean beautified) {
        this.beautified = beautified;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    public long getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(long duringTime) {
        this.duringTime = duringTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSwapSelected() {
        return swapSelected;
    }

    public void setSwapSelected(boolean swapSelected) {
        this.swapSelected = swapSelected;
    }

    public boolean isPicSelected() {
        return picSelected;
    }

    public void setPicSelected(boolean picSelected) {
        this.picSelected = picSelected;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getFromMediaStore() {
        return fromMediaStore;
    }

    public void setFromMediaStore(String fromMediaStore) {
        this.fromMediaStore = fromMediaStore;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public PictureTemplateVo getTemplateVo() {
        return templateVo;
    }

    public void setTemplateVo(PictureTemplateVo templateVo) {
        this.templateVo = templateVo;
    }

    protected ImageViewVo(Parcel in) {
        actualPath = in.readString();
        thumbnailPath = in.readString();
        beautifiedPath = in.readString();
        beautified = in.readByte() != 0;
        type = in.readString();
        duringTime = in.readLong();
        createTime = in.readLong();
        videoSize = in.readString();
        videoMd5 = in.readString();
        picMd5 = in.readString();
        width = in.readInt();
        height = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
        position = in.readInt();
        selected = in.readByte() != 0;
        swapSelected = in.readByte() != 0;
        picSelected = in.readByte() != 0;
        cover = in.readByte() != 0;
        fromMediaStore = in.readString();
        aspectRatio = in.readString();
        templateVo = (PictureTemplateVo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actualPath);
        dest.writeString(thumbnailPath);
        dest.writeString(beautifiedPath);
        dest.writeByte((byte) (beautified ? 1 : 0));
        dest.writeString(type);
        dest.writeLong(duringTime);
        dest.writeLong(createTime);
        dest.writeString(videoSize);
        dest.writeString(videoMd5);
        dest.writeString(picMd5);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(position);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (swapSelected ? 1 : 0));
        dest.writeByte((byte) (picSelected ? 1 : 0));
        dest.writeByte((byte) (cover ? 1 : 0));
        dest.writeString(fromMediaStore);
        dest.writeString(aspectRatio);
        dest.writeSerializable(templateVo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageViewVo> CREATOR = new Creator<ImageViewVo>() {
        @Override
        public ImageViewVo createFromParcel(Parcel in) {
            return new ImageViewVo(in);
        }

        @Override
        public ImageViewVo[] newArray(int size) {
            return new ImageViewVo[size];
        }
    };
}
