/*
 * Serializable description of a goods item's configuration: brand, model, category, template and
 * device identifiers, a step number and name, and a list of PropertiesBean entries that each carry
 * ValuesBean options and the current selection. Lists of PropertiesBean are what
 * SelectBaseInfoViewModel.addItems takes to fill its columns. All three classes implement
 * Serializable, so the whole tree can go through Java serialization; @Keep on each keeps its
 * members from being stripped or renamed by code shrinking.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConfigParamsInfo implements Serializable {
    /**
     * Static, so Java serialization never writes it; only the instance fields form the serialized
     * state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String brandId;
    private String brandName;
    private String cateId;
    private String goodsCode;
    private String imei;
    private String modelId;
    private String modelName;
    /**
     * properties, step and stepName have getters but no setters in this class; until filled they
     * are null, 0 and null.
     */
    private List<PropertiesBean> properties;
    private String sn;
    private int step;
    private String stepName;
    private String templateId;
    private String templateVersion;


    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCateId() {
        return cateId;
    }

    public String getGoodsCode() {
        return goodsCode;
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
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null if never filled, and passing null to addItems makes addAll throw.
     */
    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public String getSn() {
        return sn;
    }

    public int getStep() {
        return step;
    }

    public String getStepName() {
        return stepName;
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

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    @Keep
    public static class PropertiesBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Booleans start false and Strings null; id and name have getters only.
         */
        private boolean isAuto;
        private String name;
        private boolean isMulti;
        private boolean isSelected;
        private boolean required;
        private String tips;
        /**
         * The options offered for this property; setValues stores the caller's list itself rather
         * than a copy.
         */
        private List<ValuesBean> values;
        /**
         * 接口返回的
         */
        private List<String> selectList;
        /**
         * 选中的属性id
         */
        private String selectPropertId;
        /**
         * 选中的属性名称
         */
        private String selectPropertics;
        /**
         * 选中属性value
         */
        private String selectValue;
        private boolean isSkuParam;
        private int id;

        /**
         * id is an int, so an unset id reads as 0.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getSelectList() {
            return selectList;
        }

        public String getSelectPropertId() {
            return selectPropertId;
        }

        public String getSelectPropertics() {
            return selectPropertics;
        }

        public String getSelectValue() {
            return selectValue;
        }

        public String getTips() {
            return tips;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public boolean isAuto() {
            return isAuto;
        }

        public boolean isMulti() {
            return isMulti;
        }

        public boolean isRequired() {
            return required;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isSkuParam() {
            return isSkuParam;
        }

        public void setAuto(boolean auto) {
            isAuto = auto;
        }

        /**
         * Takes a raw List and stores it as List<String> by unchecked conversion, so element types
         * are only checked when an element is later read as a String.
         */
        public void setSelectList(List selectList) {
            this.selectList = selectList;
        }

        public void setSelectPropertId(String selectPropertId) {
            this.selectPropertId = selectPropertId;
        }

        public void setSelectPropertics(String selectPropertics) {
            this.selectPropertics = selectPropertics;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }

        /**
         * This property-level flag is independent of each ValuesBean's own isSelected; nothing in
         * these classes keeps the two in step.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSkuParam(boolean skuParam) {
            isSkuParam = skuParam;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One option of a property. valueId, valueText and isNormal can only be read;
         * isAutomaticItem, isRedIfSelected and isSelected also have setters. Every flag starts
         * false.
         */
        @Keep
        public static class ValuesBean implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private boolean isAutomaticItem;
            private boolean isNormal;
            private boolean isRedIfSelected;
            private boolean isSelected;
            private String valueId;
            private String valueText;

            public String getValueId() {
                return valueId;
            }

            public String getValueText() {
                return valueText;
            }

            public boolean isAutomaticItem() {
                return isAutomaticItem;
            }

            public boolean isNormal() {
                return isNormal;
            }

            public boolean isRedIfSelected() {
                return isRedIfSelected;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setAutomaticItem(boolean automaticItem) {
                isAutomaticItem = automaticItem;
            }

            public void setRedIfSelected(boolean redIfSelected) {
                isRedIfSelected = redIfSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
