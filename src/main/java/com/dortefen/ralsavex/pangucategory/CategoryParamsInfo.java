/*
 * Holds one category parameter record (identifiers, display names, flags, counters and free text)
 * so it can be passed between Android components inside a Parcel. An instance is filled either
 * through the all-argument constructor, through the no-argument constructor plus setters, or by
 * the platform calling CREATOR, which rebuilds it from a Parcel. writeToParcel and the protected
 * Parcel constructor form one format: both walk the same fields in the same order with the same
 * null markers, so any field added, removed or reordered in one must be changed identically in the
 * other, or every later field is read from the wrong position.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryParamsInfo implements Parcelable {
    /**
     * Boxed so it can be absent; in a Parcel it is preceded by a presence byte (0 for null, 1
     * followed by the long).
     */
    private Long id;
    private String cateTemplateId;
    private String modelId;
    private String brandId;
    private String seriesId;
    private String paramTemplateId;
    private String customParamUrl;
    private String cateName;
    private String brandName;
    private String seriesName;
    /**
     * Three states: null, true or false. In a Parcel it takes a single byte instead of a presence
     * byte plus a value.
     */
    private Boolean defaultFlag;

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setParamTemplateId(String paramTemplateId) {
        this.paramTemplateId = paramTemplateId;
    }

    public void setCateTemplateId(String cateTemplateId) {
        this.cateTemplateId = cateTemplateId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The boxed Integer fields (status, level, sortType, type) can be null and each gets its own
     * presence byte in a Parcel.
     */
    private Integer status;
    /**
     * The primitive int fields below start at 0 when not set, cannot be null, and go into a Parcel
     * as plain ints with no marker.
     */
    private int visible;
    private int flag;
    private Integer level;
    private Integer sortType;
    private Integer type;
    private int paramType;
    private int count;
    private int order;
    private String remark;
    private String extra;

    public String getCateName() {
        return cateName;
    }

    public String getCustomParamUrl() {
        return customParamUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public Long getId() {
        return id;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Arguments are positional and many share a type, so a swapped sortType and status, or a
     * swapped visible and flag, still compiles. The boxed Integer arguments come in the order
     * sortType, status, level, type, then the ints paramType, visible, flag, count, order.
     */
    public CategoryParamsInfo(Long id, String cateTemplateId, String modelId, String brandId, String seriesId, String paramTemplateId, String customParamUrl, String cateName, String brandName, String seriesName, Boolean defaultFlag, Integer sortType, Integer status, Integer level, Integer type, int paramType, int visible, int flag, int count, int order, String remark, String extra) {
        this.id = id;
        this.cateTemplateId = cateTemplateId;
        this.modelId = modelId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.paramTemplateId = paramTemplateId;
        this.customParamUrl = customParamUrl;
        this.cateName = cateName;
        this.brandName = brandName;
        this.seriesName = seriesName;
        this.defaultFlag = defaultFlag;
        this.sortType = sortType;
        this.status = status;
        this.level = level;
        this.type = type;
        this.paramType = paramType;
        this.visible = visible;
        this.flag = flag;
        this.count = count;
        this.order = order;
        this.remark = remark;
        this.extra = extra;
    }

    public Integer getStatus() {
        return status;
    }

    public int getVisible() {
        return visible;
    }

    public int getOrder() {
        return order;
    }

    public int getFlag() {
        return flag;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getSortType() {
        return sortType;
    }

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getParamTemplateId() {
        return paramTemplateId;
    }

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public String getModelId() {
        return modelId;
    }

    public Integer getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getParamType() {
        return paramType;
    }

    public int getCount() {
        return count;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCustomParamUrl(String customParamUrl) {
        this.customParamUrl = customParamUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Writes, in order: id with its marker, the nine strings from cateTemplateId to seriesName,
     * the defaultFlag byte, the four nullable Integers each with a marker, the five ints, then
     * remark and extra.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id takes one byte (0); a set id takes the byte 1 followed by the long.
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
        dest.writeString(this.cateName);
        dest.writeString(this.brandName);
        dest.writeString(this.seriesName);
        // Maps the three states to one byte: null gives 0, true gives 1, false gives 2.
        dest.writeByte(this.defaultFlag == null ? 0 : this.defaultFlag ? (byte) 1 : (byte) 2);
        // The four nullable Integers follow in the order sortType, status, level, type. The
        // reading constructor expects that same order.
        if (this.sortType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sortType);
        }
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
        if (this.level == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.level);
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        // No presence bytes here, because these fields are primitives and always hold a value.
        dest.writeInt(this.paramType);
        dest.writeInt(this.visible);
        dest.writeInt(this.flag);
        dest.writeInt(this.count);
        dest.writeInt(this.order);
        dest.writeString(this.remark);
        dest.writeString(this.extra);
    }

    /**
     * Leaves every reference field null and every int at 0; callers then fill it through the
     * setters.
     */
    public CategoryParamsInfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, step for step. A marker byte of 0 means the
     * following value was never written, so nothing more is read for that field.
     */
    protected CategoryParamsInfo(Parcel in) {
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
        this.cateName = in.readString();
        this.brandName = in.readString();
        this.seriesName = in.readString();
        byte tmpDefaultFlag = in.readByte();
        // 0 becomes null, 1 becomes true, and any other byte, including the 2 written for false,
        // becomes false.
        this.defaultFlag = tmpDefaultFlag == 0 ? null : tmpDefaultFlag == 1;
        if (in.readByte() == 0) {
            this.sortType = null;
        } else {
            this.sortType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
        if (in.readByte() == 0) {
            this.level = null;
        } else {
            this.level = in.readInt();
        }
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }
        this.paramType = in.readInt();
        this.visible = in.readInt();
        this.flag = in.readInt();
        this.count = in.readInt();
        this.order = in.readInt();
        this.remark = in.readString();
        this.extra = in.readString();
    }

    /**
     * Returns 0 because the written content holds only strings and numbers, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by name to rebuild instances. createFromParcel
     * hands the Parcel to the protected constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Parcelable.Creator<CategoryParamsInfo> CREATOR = new Parcelable.Creator<CategoryParamsInfo>() {
        @Override
        public CategoryParamsInfo createFromParcel(Parcel source) {
            return new CategoryParamsInfo(source);
        }

        @Override
        public CategoryParamsInfo[] newArray(int size) {
            return new CategoryParamsInfo[size];
        }
    };
}
