/*
 * Holds one parameter selection rule (a nullable recordId, a template id, an int rule type and two
 * strings) and carries it through Android parcels; paramRules is kept as an opaque string and not
 * parsed here.
 */
package com.dortefen.ralsavex.pangucategory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 参数的选择规则
 */
public class CategoryParamRuleInfo implements Parcelable {

    /**
     * Boxed Long so it may be null; the parcel code writes a 0 flag for null, and a 1 flag plus
     * the long otherwise.
     */
    private Long recordId;
    private String paramTemplateId; //参数模板id
    private int ruleType; //规则类型
    private String relation; //规则关系
    private String paramRules; //规则的集合

    /**
     * Declared before writeToParcel but must read the same sequence it writes: flag, optional
     * recordId, paramTemplateId, ruleType, relation, paramRules.
     */
    protected CategoryParamRuleInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.recordId = null;
        } else {
            this.recordId = in.readLong();
        }
        this.paramTemplateId = in.readString();
        this.ruleType = in.readInt();
        this.relation = in.readString();
        this.paramRules = in.readString();
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getParamRules() {
        return paramRules;
    }

    public String getParamTemplateId() {
        return paramTemplateId;
    }

    public String getRelation() {
        return relation;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setParamRules(String paramRules) {
        this.paramRules = paramRules;
    }

    public void setParamTemplateId(String paramTemplateId) {
        this.paramTemplateId = paramTemplateId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    @Override
    public String toString() {
        return "CategoryParamRuleInfo{" +
                "id=" + recordId +
                ", paramTemplateId='" + paramTemplateId + '\'' +
                ", ruleType=" + ruleType +
                ", relation='" + relation + '\'' +
                ", paramRules='" + paramRules + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null recordId writes only the 0 flag, so the reader goes straight on to
        // paramTemplateId.
        if (this.recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.recordId);
        }
        dest.writeString(this.paramTemplateId);
        dest.writeInt(this.ruleType);
        dest.writeString(this.relation);
        dest.writeString(this.paramRules);
    }

    /**
     * Sets every field directly; the no-arg constructor below leaves the strings and recordId null
     * and ruleType 0.
     */
    public CategoryParamRuleInfo(Long recordId, String paramTemplateId,
            int ruleType, String relation, String paramRules) {
        this.recordId = recordId;
        this.paramTemplateId = paramTemplateId;
        this.ruleType = ruleType;
        this.relation = relation;
        this.paramRules = paramRules;
    }

    public CategoryParamRuleInfo() {
    }

    /**
     * Android uses CREATOR to rebuild rules from a parcel and to size typed arrays.
     */
    public static final Creator<CategoryParamRuleInfo> CREATOR = new Creator<CategoryParamRuleInfo>() {
        @Override
        public CategoryParamRuleInfo createFromParcel(Parcel source) {
            return new CategoryParamRuleInfo(source);
        }

        @Override
        public CategoryParamRuleInfo[] newArray(int size) {
            return new CategoryParamRuleInfo[size];
        }
    };
}
