package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

/** A brand of a category template, stored in CATEGORY_BRAND_INFO. */
public class CategoryBrandInfo implements Parcelable {

    private Long id;
    private String brandId;
    private String brandName;
    private String brandEnName;
    private String brandPic;
    private int order;
    private int status;
    private String cateTemplateId;

    public CategoryBrandInfo() {
    }

    public CategoryBrandInfo(Long id, String brandId, String brandName, String brandEnName, String brandPic, int order, int status, String cateTemplateId) {
        this.id = id;
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandEnName = brandEnName;
        this.brandPic = brandPic;
        this.order = order;
        this.status = status;
        this.cateTemplateId = cateTemplateId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public void setCateTemplateId(String cateTemplateId) {
        this.cateTemplateId = cateTemplateId;
    }

    protected CategoryBrandInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        brandId = in.readString();
        brandName = in.readString();
        brandEnName = in.readString();
        brandPic = in.readString();
        order = in.readInt();
        status = in.readInt();
        cateTemplateId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(brandEnName);
        dest.writeString(brandPic);
        dest.writeInt(order);
        dest.writeInt(status);
        dest.writeString(cateTemplateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryBrandInfo> CREATOR = new Creator<CategoryBrandInfo>() {
        @Override
        public CategoryBrandInfo createFromParcel(Parcel in) {
            return new CategoryBrandInfo(in);
        }

        @Override
        public CategoryBrandInfo[] newArray(int size) {
            return new CategoryBrandInfo[size];
        }
    };
}

