/*
 * Holds one category template record linking a template id to model, brand, series and parameter
 * template ids, plus a custom parameter URL, a sort order and a status, so it can be passed
 * between Android components inside a Parcel. The object is built with the all-argument
 * constructor, with the no-argument constructor plus setters, or by CREATOR from a Parcel.
 * writeToParcel and the protected Parcel constructor must keep the same field order and the same
 * null marker for id, or the fields after the change are read from the wrong positions.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryTemplateInfo implements Parcelable {


    /**
     * The only nullable numeric field; order and status are primitives that are 0 until set.
     */
    private Long id;
    private String cateTemplateId;
    private String modelId;
    private String brandId;
    private String seriesId;
    private String paramTemplateId;
    private String customParamUrl;
    private int order;
    private int status;

    /**
     * All six string arguments share one type, so swapping two ids, such as brandId and seriesId,
     * compiles without error. Their order here is cateTemplateId, modelId, brandId, seriesId,
     * paramTemplateId, customParamUrl.
     */
    public CategoryTemplateInfo(Long id, String cateTemplateId, String modelId, String brandId, String seriesId, String paramTemplateId, String customParamUrl, int order, int status) {
        this.id = id;
        this.cateTemplateId = cateTemplateId;
        this.modelId = modelId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.paramTemplateId = paramTemplateId;
        this.customParamUrl = customParamUrl;
        this.order = order;
        this.status = status;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public String getCustomParamUrl() {
        return customParamUrl;
    }

    public Long getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getParamTemplateId() {
        return paramTemplateId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public int getStatus() {
        return status;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getOrder() {
        return order;
    }

    public void setCateTemplateId(String cateTemplateId) {
        this.cateTemplateId = cateTemplateId;
    }

    public void setCustomParamUrl(String customParamUrl) {
        this.customParamUrl = customParamUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setParamTemplateId(String paramTemplateId) {
        this.paramTemplateId = paramTemplateId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Each string value is wrapped in single quotes, so a null field prints as 'null' and cannot
     * be told apart from the literal text "null".
     */
    @Override
    public String toString() {
        return "CategoryTemplateInfo{" +
                "id=" + id +
                ", cateTemplateId='" + cateTemplateId + '\'' +
                ", modelId='" + modelId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", paramTemplateId='" + paramTemplateId + '\'' +
                ", customParamUrl='" + customParamUrl + '\'' +
                ", order=" + order +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id marker (0 for null, or 1 followed by the long), then the six strings in field
     * order, then order and status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.cateTemplateId);
        dest.writeString(this.modelId);
        dest.writeString(this.brandId);
        dest.writeString(this.seriesId);
        dest.writeString(this.paramTemplateId);
        dest.writeString(this.customParamUrl);
        dest.writeInt(this.order);
        dest.writeInt(this.status);
    }

    /**
     * Leaves all references null and order and status at 0, for callers that fill the object
     * through setters.
     */
    public CategoryTemplateInfo() {
    }

    /**
     * Mirrors writeToParcel. The first byte decides whether a long follows, and everything after
     * it relies on that byte being read first.
     */
    protected CategoryTemplateInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.cateTemplateId = in.readString();
        this.modelId = in.readString();
        this.brandId = in.readString();
        this.seriesId = in.readString();
        this.paramTemplateId = in.readString();
        this.customParamUrl = in.readString();
        this.order = in.readInt();
        this.status = in.readInt();
    }

    /**
     * The platform looks up this public static field to rebuild instances; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<CategoryTemplateInfo> CREATOR = new Parcelable.Creator<CategoryTemplateInfo>() {
        @Override
        public CategoryTemplateInfo createFromParcel(Parcel source) {
            return new CategoryTemplateInfo(source);
        }

        @Override
        public CategoryTemplateInfo[] newArray(int size) {
            return new CategoryTemplateInfo[size];
        }
    };
}
