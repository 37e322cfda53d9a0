/*
 * Holds one category record, with thirteen scalar fields plus a list of CategoryBrandInfo, and
 * passes it between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor move the fields in one fixed order with the brand list last, so the two must change
 * together. The record also carries a greenDAO DaoSession2 and its CategoryInfoDao, set only
 * through __setDaoSession. Both are transient and neither is written to the parcel, so a copy
 * rebuilt from a parcel has no session.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.ralsavex.pangucategory.greendao.CategoryInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.DaoSession2;

import java.util.List;

/**
 * 分类信息
 */
public class CategoryInfo implements Parcelable {

    private String cateId;//分类ID
    private String cateName;//分类名称
    private String cateUrl;//分类封面
    private String cateParentId;//父id
    private String label;
    private String cateLogo;//分类图标
    private String cateDesc;//分类描述
    private int cateOrder;//分类排序字段
    private String imageLabel;//图片标签
    private String cateTemplateId;//参数模板ID
    private int hasModel;//是否有车型
    private int hasBrand;//是否有品牌
    private int status;//状态
    /**
     * No constructor or setter assigns brands, so outside the parcel path it stays null;
     * writeTypedList writes a null list as a marker that createTypedArrayList turns back into
     * null, so null survives a round trip.
     */
    private List<CategoryBrandInfo> brands;

    /**
     * Sets every scalar field but leaves brands and the session fields null.
     */
    public CategoryInfo(String cateId, String cateName, String cateUrl, String cateParentId, String label, String cateLogo, String cateDesc, int cateOrder, String imageLabel, String cateTemplateId, int hasModel, int hasBrand, int status) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.cateUrl = cateUrl;
        this.cateParentId = cateParentId;
        this.label = label;
        this.cateLogo = cateLogo;
        this.cateDesc = cateDesc;
        this.cateOrder = cateOrder;
        this.imageLabel = imageLabel;
        this.cateTemplateId = cateTemplateId;
        this.hasModel = hasModel;
        this.hasBrand = hasBrand;
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * transient keeps the session and DAO out of Java serialization, though toString still prints
     * them.
     */
    private transient DaoSession2 daoSession;

    private transient CategoryInfoDao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession2 daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the DAO reference always matches the session it
        // came from.
        myDao = daoSession != null ? daoSession.getCategoryInfoDao() : null;
    }

    public String getCateDesc() {
        return cateDesc;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateLogo() {
        return cateLogo;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCateOrder() {
        return cateOrder;
    }

    public String getCateParentId() {
        return cateParentId;
    }

    public String getCateTemplateId() {
        return cateTemplateId;
    }

    public String getCateUrl() {
        return cateUrl;
    }

    public int getHasBrand() {
        return hasBrand;
    }

    public int getHasModel() {
        return hasModel;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public void setCateDesc(String cateDesc) {
        this.cateDesc = cateDesc;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateLogo(String cateLogo) {
        this.cateLogo = cateLogo;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCateOrder(int cateOrder) {
        this.cateOrder = cateOrder;
    }

    public void setCateParentId(String cateParentId) {
        this.cateParentId = cateParentId;
    }

    public void setCateTemplateId(String cateTemplateId) {
        this.cateTemplateId = cateTemplateId;
    }

    public void setCateUrl(String cateUrl) {
        this.cateUrl = cateUrl;
    }

    public void setHasBrand(int hasBrand) {
        this.hasBrand = hasBrand;
    }

    public void setHasModel(int hasModel) {
        this.hasModel = hasModel;
    }

    public void setImageLabel(String imageLabel) {
        this.imageLabel = imageLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Also prints brands, which calls toString on each element, and the session and DAO
        // objects.
        return "CategoryInfo{" +
                "cateId='" + cateId + '\'' +
                ", cateName='" + cateName + '\'' +
                ", cateUrl='" + cateUrl + '\'' +
                ", cateParentId='" + cateParentId + '\'' +
                ", label='" + label + '\'' +
                ", cateLogo='" + cateLogo + '\'' +
                ", cateDesc='" + cateDesc + '\'' +
                ", cateOrder=" + cateOrder +
                ", imageLabel='" + imageLabel + '\'' +
                ", cateTemplateId='" + cateTemplateId + '\'' +
                ", hasModel=" + hasModel +
                ", hasBrand=" + hasBrand +
                ", status=" + status +
                ", brands=" + brands +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the protected constructor exactly. Parcel stores no names,
        // so swapping two writes or adding one on only one side misreads every later field, for
        // example reading cateOrder's int where a string is expected.
        dest.writeString(this.cateId);
        dest.writeString(this.cateName);
        dest.writeString(this.cateUrl);
        dest.writeString(this.cateParentId);
        dest.writeString(this.label);
        dest.writeString(this.cateLogo);
        dest.writeString(this.cateDesc);
        dest.writeInt(this.cateOrder);
        dest.writeString(this.imageLabel);
        dest.writeString(this.cateTemplateId);
        dest.writeInt(this.hasModel);
        dest.writeInt(this.hasBrand);
        dest.writeInt(this.status);
        // Each brand is flattened with its own writeToParcel and rebuilt by
        // CategoryBrandInfo.CREATOR on the reading side.
        dest.writeTypedList(this.brands);
    }

    /**
     * Leaves all strings and brands null and all ints 0.
     */
    public CategoryInfo() {
    }

    protected CategoryInfo(Parcel in) {
        this.cateId = in.readString();
        this.cateName = in.readString();
        this.cateUrl = in.readString();
        this.cateParentId = in.readString();
        this.label = in.readString();
        this.cateLogo = in.readString();
        this.cateDesc = in.readString();
        this.cateOrder = in.readInt();
        this.imageLabel = in.readString();
        this.cateTemplateId = in.readString();
        this.hasModel = in.readInt();
        this.hasBrand = in.readInt();
        this.status = in.readInt();
        this.brands = in.createTypedArrayList(CategoryBrandInfo.CREATOR);
    }

    /**
     * Android finds CREATOR by name to rebuild instances from a parcel; newArray supplies typed
     * arrays for parcelled arrays.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}
