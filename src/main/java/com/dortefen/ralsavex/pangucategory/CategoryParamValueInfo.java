/*
 * Holds one selectable parameter value (a nullable recordId, id, name, int type, sort order,
 * label, unit, alias and template id) and carries it through Android parcels. writeToParcel and
 * the Parcel constructor share one field sequence that starts with a presence flag for recordId,
 * so any field change has to be made in both.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 参数具体值
 */
public class CategoryParamValueInfo implements Parcelable {

    /**
     * Boxed Long so a missing id stays null; the parcel flag keeps it distinct from 0.
     */
    private Long recordId;
    private String valueId; //选项id
    private String valueName; //选项值
    private int valueType; //值类型
    private int sortOrder; //排序
    private String valueLabel; //选项标签
    private String valueUnit; //参数值的单位
    private String valueAlias; //别名
    private String valueTemplateId; //参数模板ID

    /**
     * Reads the flag byte and optional recordId, then valueId, valueName, valueType, sortOrder,
     * valueLabel, valueUnit, valueAlias and valueTemplateId, in the order writeToParcel writes them.
     */
    protected CategoryParamValueInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.recordId = null;
        } else {
            this.recordId = in.readLong();
        }
        this.valueId = in.readString();
        this.valueName = in.readString();
        this.valueType = in.readInt();
        this.sortOrder = in.readInt();
        this.valueLabel = in.readString();
        this.valueUnit = in.readString();
        this.valueAlias = in.readString();
        this.valueTemplateId = in.readString();
    }

    public String getValueAlias() {
        return valueAlias;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getValueTemplateId() {
        return valueTemplateId;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public int getValueType() {
        return valueType;
    }

    public String getValueId() {
        return valueId;
    }

    /**
     * getOrder and setOrder map to sortOrder.
     */
    public int getOrder() {
        return sortOrder;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueAlias(String valueAlias) {
        this.valueAlias = valueAlias;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setValueTemplateId(String valueTemplateId) {
        this.valueTemplateId = valueTemplateId;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null recordId writes flag 0 and nothing else; recordId 7 writes flag 1 then the long
        // 7, and the reader, seeing a nonzero flag, reads that long back.
        if (this.recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.recordId);
        }
        // valueType and sortOrder are ints placed between the strings; reading them as strings, or
        // reordering any line here without the constructor, shifts every later field.
        dest.writeString(this.valueId);
        dest.writeString(this.valueName);
        dest.writeInt(this.valueType);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.valueLabel);
        dest.writeString(this.valueUnit);
        dest.writeString(this.valueAlias);
        dest.writeString(this.valueTemplateId);
    }

    /**
     * Sets every field; the no-arg constructor below leaves the strings and recordId null and both
     * ints 0.
     */
    public CategoryParamValueInfo(Long recordId, String valueId, String valueName,
            int valueType, int sortOrder, String valueLabel, String valueUnit,
            String valueAlias, String valueTemplateId) {
        this.recordId = recordId;
        this.valueId = valueId;
        this.valueName = valueName;
        this.valueType = valueType;
        this.sortOrder = sortOrder;
        this.valueLabel = valueLabel;
        this.valueUnit = valueUnit;
        this.valueAlias = valueAlias;
        this.valueTemplateId = valueTemplateId;
    }

    public CategoryParamValueInfo() {
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds CREATOR by name to rebuild values from a parcel and to create typed arrays.
     */
    public static final Creator<CategoryParamValueInfo> CREATOR = new Creator<CategoryParamValueInfo>() {
        @Override
        public CategoryParamValueInfo createFromParcel(Parcel source) {
            return new CategoryParamValueInfo(source);
        }

        @Override
        public CategoryParamValueInfo[] newArray(int size) {
            return new CategoryParamValueInfo[size];
        }
    };
}
