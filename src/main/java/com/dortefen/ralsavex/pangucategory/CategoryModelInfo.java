/*
 * Holds one model record (a nullable recordId plus names, ids, sort order and status) and passes
 * it through Android parcels. Because recordId is a boxed Long, writeToParcel prefixes it with a
 * presence byte. The Parcel constructor reads that byte before deciding whether a long follows,
 * and all other fields go in declaration order.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型信息
 */
public class CategoryModelInfo implements Parcelable {

    /**
     * Boxed so it can be null, as the no-arg constructor leaves it; the parcel code keeps null
     * distinct from 0.
     */
    private Long recordId;
    private String modelName;//型号名称
    private String modelId; //型号id
    private String modelPinyin;//型号拼音信息
    private int sortOrder;//排序
    private int status;//状态
    private String cateTemplateId;//车型模板id
    private String brandId; //品牌id
    private String seriesId; //系列id

    public CategoryModelInfo(Long recordId, String modelName, String modelId, String modelPinyin, int sortOrder, int status, String cateTemplateId, String brandId, String seriesId) {
        this.recordId = recordId;
        this.modelName = modelName;
        this.modelId = modelId;
        this.modelPinyin = modelPinyin;
        this.sortOrder = sortOrder;
        this.status = status;
        this.cateTemplateId = cateTemplateId;
        this.brandId = brandId;
        this.seriesId = seriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelPinyin() {
        return modelPinyin;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * getOrder and setOrder read and write sortOrder, and toString labels it order.
     */
    public int getOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCateTemplateId(String cateTemplateId) {
        this.cateTemplateId = cateTemplateId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelPinyin(String modelPinyin) {
        this.modelPinyin = modelPinyin;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        // Prints recordId under the label id.
        return "CategoryModelInfo{" +
                "id=" + recordId +
                ", modelName='" + modelName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", modelPinyin='" + modelPinyin + '\'' +
                ", order=" + sortOrder +
                ", status=" + status +
                ", cateTemplateId='" + cateTemplateId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag: null writes only byte 0, while recordId 42 writes byte 1 followed by the
        // long 42.
        if (this.recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Unboxing is reached only after the null check, so it cannot throw here.
            dest.writeLong(this.recordId);
        }
        dest.writeString(this.modelName);
        dest.writeString(this.modelId);
        dest.writeString(this.modelPinyin);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.status);
        dest.writeString(this.cateTemplateId);
        dest.writeString(this.brandId);
        dest.writeString(this.seriesId);
    }

    public CategoryModelInfo() {
    }

    protected CategoryModelInfo(Parcel in) {
        // Any flag other than 0 is taken to mean a long follows, matching the 1 written above; the
        // rest is read in the same order as written.
        if (in.readByte() == 0) {
            this.recordId = null;
        } else {
            this.recordId = in.readLong();
        }
        this.modelName = in.readString();
        this.modelId = in.readString();
        this.modelPinyin = in.readString();
        this.sortOrder = in.readInt();
        this.status = in.readInt();
        this.cateTemplateId = in.readString();
        this.brandId = in.readString();
        this.seriesId = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<CategoryModelInfo> CREATOR = new Creator<CategoryModelInfo>() {
        @Override
        public CategoryModelInfo createFromParcel(Parcel source) {
            return new CategoryModelInfo(source);
        }

        @Override
        public CategoryModelInfo[] newArray(int size) {
            return new CategoryModelInfo[size];
        }
    };
}
