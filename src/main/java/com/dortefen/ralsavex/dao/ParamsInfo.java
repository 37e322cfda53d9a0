package com.dortefen.ralsavex.dao;

import com.dortefen.ralsavex.greendao.MassDaoSession;

import java.util.List;

/** A publishing parameter of a category, stored in PARAMS_INFO; the input settings and values are filled in from the category data. */
public class ParamsInfo {

    private String v;
    private String cateId;
    private String paramId;
    private String paramName;
    private Boolean necessary;
    private String paramParentId;
    private String groupId;
    private Integer multiSelect;
    private Integer isSearchable;
    private Integer maxSelectNum;
    private Integer paramProperty;


    // Not stored in PARAMS_INFO: input settings and the values of the parameter.
    private String queryUrl;
    private String inputCheckRegex;
    private String paramHint;
    private String inputType;
    private String keyPanel;
    private String maxNum;
    private String falseTip;
    private String encryption;
    private String paramTemplateId;
    private List<ValuesInfo> values;

    /** Session that loaded this entity. */
    private transient MassDaoSession daoSession;

    public ParamsInfo() {
    }

    public ParamsInfo(String v, String cateId, String paramId, String paramName, Boolean necessary, String paramParentId, String groupId, Integer multiSelect, Integer isSearchable, Integer maxSelectNum, Integer paramProperty) {
        this.v = v;
        this.cateId = cateId;
        this.paramId = paramId;
        this.paramName = paramName;
        this.necessary = necessary;
        this.paramParentId = paramParentId;
        this.groupId = groupId;
        this.multiSelect = multiSelect;
        this.isSearchable = isSearchable;
        this.maxSelectNum = maxSelectNum;
        this.paramProperty = paramProperty;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public Boolean getNecessary() {
        return necessary;
    }

    public void setNecessary(Boolean necessary) {
        this.necessary = necessary;
    }

    public String getParamParentId() {
        return paramParentId;
    }

    public void setParamParentId(String paramParentId) {
        this.paramParentId = paramParentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(Integer multiSelect) {
        this.multiSelect = multiSelect;
    }

    public Integer getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Integer isSearchable) {
        this.isSearchable = isSearchable;
    }

    public Integer getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(Integer maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public Integer getParamProperty() {
        return paramProperty;
    }

    public void setParamProperty(Integer paramProperty) {
        this.paramProperty = paramProperty;
    }
    public String getQueryUrl() {
        return queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public String getInputCheckRegex() {
        return inputCheckRegex;
    }

    public void setInputCheckRegex(String inputCheckRegex) {
        this.inputCheckRegex = inputCheckRegex;
    }

    public String getParamHint() {
        return paramHint;
    }

    public void setParamHint(String paramHint) {
        this.paramHint = paramHint;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getKeyPanel() {
        return keyPanel;
    }

    public void setKeyPanel(String keyPanel) {
        this.keyPanel = keyPanel;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getFalseTip() {
        return falseTip;
    }

    public void setFalseTip(String falseTip) {
        this.falseTip = falseTip;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getParamTemplateId() {
        return paramTemplateId;
    }

    public void setParamTemplateId(String paramTemplateId) {
        this.paramTemplateId = paramTemplateId;
    }

    public List<ValuesInfo> getValues() {
        return values;
    }

    public void setValues(List<ValuesInfo> values) {
        this.values = values;
    }

    /** Called by ParamsInfoDao when the entity is attached. */
    public void __setDaoSession(MassDaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
