/*
 * Groups category, brand and model ids with their names, a template id and version, a report type,
 * an IMEI, a forced report id, and lists of SkuParamVo and QcDataVo entries into one object. The
 * constructor sets every field at once. After that, each field can be read or replaced through its
 * own getter and setter. Nothing is validated or copied, so the list references are shared with
 * whoever supplied them.
 */
package com.ralsavex.hunter.bussiness.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class LevelParamVo {
    /**
     * Static hook that the Robust hot-patch library fills when a patch targets this class; it
     * stays null until then.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cateId;
    private String cateName;
    private String brandId;
    private String brandName;
    private String modelId;
    private String modelName;
    private String templateId;
    private String templateVersion;
    private String reportType;
    private String imei;
    private String forceReportId;
    private List<SkuParamVo> skuParam;
    private List<QcDataVo> qcParam;

    /**
     * Takes the values in field order, and any of them may be null. The two lists are stored as
     * the same references the caller passed, so later changes the caller makes to them show
     * through getSkuParam and getQcParam.
     */
    public LevelParamVo(String cateId, String cateName, String brandId, String brandName, String modelId, String modelName, String templateId, String templateVersion, String reportType, String imei, String forceReportId, List<SkuParamVo> skuParam, List<QcDataVo> qcParam) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.brandId = brandId;
        this.brandName = brandName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.templateId = templateId;
        this.templateVersion = templateVersion;
        this.reportType = reportType;
        this.imei = imei;
        this.forceReportId = forceReportId;
        this.skuParam = skuParam;
        this.qcParam = qcParam;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getForceReportId() {
        return forceReportId;
    }

    public String getImei() {
        return imei;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * object's state.
     */
    public List<QcDataVo> getQcParam() {
        return qcParam;
    }

    public String getReportType() {
        return reportType;
    }

    public List<SkuParamVo> getSkuParam() {
        return skuParam;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setForceReportId(String forceReportId) {
        this.forceReportId = forceReportId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Only swaps the reference; passing null makes getQcParam return null.
     */
    public void setQcParam(List<QcDataVo> qcParam) {
        this.qcParam = qcParam;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSkuParam(List<SkuParamVo> skuParam) {
        this.skuParam = skuParam;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }
}
