/*
 * Holds one series entry (series id and name, the brand and category template it belongs to, a
 * sort order and a status) so it can travel between Android components inside a Parcel.
 * writeToParcel and the protected Parcel constructor must keep the same field order and the same
 * null marker for id. CREATOR is the hook the platform uses to rebuild an instance from the
 * Parcel.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

public class CategorySeriesInfo implements Parcelable {

    /**
     * Only id is boxed and nullable; order and status are ints that default to 0.
     */
    private Long id;
    private String seriesName;
    private String seriesId;
    private int order;
    private int status;
    private String cateTemplateId;

    public String getBrandId() {
        return brandId;
    }

    private String brandId;

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public Long getId() {
        return id;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The parameter order (id, seriesName, seriesId, order, status, cateTemplateId, brandId)
     * differs from the order the getters and setters appear in, so callers must follow this
     * signature.
     */
    public CategorySeriesInfo(Long id, String seriesName, String seriesId, int order, int status, String cateTemplateId, String brandId) {
        this.id = id;
        this.seriesName = seriesName;
        this.seriesId = seriesId;
        this.order = order;
        this.status = status;
        this.cateTemplateId = cateTemplateId;
        this.brandId = brandId;
    }

    /**
     * Each string field is wrapped in single quotes, so a null name prints as seriesName='null',
     * which looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "CategorySeriesInfo{" +
                "id=" + id +
                ", seriesName='" + seriesName + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", order=" + order +
                ", status=" + status +
                ", cateTemplateId='" + cateTemplateId + '\'' +
                ", brandId='" + brandId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte for id (plus the long when set), then seriesName, seriesId, order,
     * status, cateTemplateId and brandId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.seriesName);
        dest.writeString(this.seriesId);
        dest.writeInt(this.order);
        dest.writeInt(this.status);
        dest.writeString(this.cateTemplateId);
        dest.writeString(this.brandId);
    }

    public CategorySeriesInfo() {
    }

    /**
     * Must read the fields in the same order writeToParcel wrote them. A marker of 0 leaves id
     * null and reads no long.
     */
    protected CategorySeriesInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.seriesName = in.readString();
        this.seriesId = in.readString();
        this.order = in.readInt();
        this.status = in.readInt();
        this.cateTemplateId = in.readString();
        this.brandId = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<CategorySeriesInfo> CREATOR = new Parcelable.Creator<CategorySeriesInfo>() {
        @Override
        public CategorySeriesInfo createFromParcel(Parcel source) {
            return new CategorySeriesInfo(source);
        }

        @Override
        public CategorySeriesInfo[] newArray(int size) {
            return new CategorySeriesInfo[size];
        }
    };
}
